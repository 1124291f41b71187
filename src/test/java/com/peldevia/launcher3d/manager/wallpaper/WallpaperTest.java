package com.peldevia.launcher3d.manager.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;

import com.galranor.C3DEngine.arrange.ItemListener;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.Home;

import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.menu.carousel.BaseMenu;
import com.peldevia.launcher3d.plugin.themepicker.wallpaper.WallpaperAppActivity;
import com.peldevia.launcher3d.plugin.themepicker.wallpaper.WallpaperPickerActivity;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuItem;
import com.peldevia.launcher3d.utils.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Turning the page scrolls the wallpaper; with "Scrollable" tapped off in the
 * wallpaper menu it stays centred, and the choice is kept.
 * The launcher menu's Wallpaper entry opens the wallpaper menu, whose pickers start their activities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class WallpaperTest {

    @Test
    public void pageScrollMovesTheWallpaperUnlessItIsFixed() {
        StartHome.start(3);
        final Workspace workspace = ManagerRegistry.workspace;
        ShellWallpaperManager wallpaper = ManagerRegistry.wallpaperManager;
        assertEquals(0f, wallpaper.scrollProgress, 0.01f);

        StartHome.swipe(900, 1000, 200, 1000, 6);
        assertTrue(StartHome.drawUntil(() -> !workspace.getScrollAnimator().isRunning()));
        assertEquals(2, workspace.getCurrentPageId());
        assertEquals(0.5f, wallpaper.scrollProgress, 0.01f);

        // "Scrollable" tapped off in the wallpaper menu: the wallpaper is centred and stays there while pages turn.
        assertEquals(ShellWallpaperManager.wallpaperScreen, SettingsStore.getWallpaperScreen());
        tapScrollable();
        assertEquals(ShellWallpaperManager.otherScreen, SettingsStore.getWallpaperScreen());
        StartHome.swipe(900, 1000, 200, 1000, 6);
        assertTrue(StartHome.drawUntil(() -> !workspace.getScrollAnimator().isRunning()));
        assertEquals(3, workspace.getCurrentPageId());
        assertEquals(0.5f, wallpaper.scrollProgress, 0.01f);

        // Tapped on again, the wallpaper follows the page.
        tapScrollable();
        assertEquals(1f, wallpaper.scrollProgress, 0.01f);
    }

    /** Launcher menu ▸ Wallpaper; the "Scrollable" button tapped once the menu is up, then Back. */
    private static void tapScrollable() {
        StartHome.tapMenuEntry(11);
        final WallpaperMenu menu = ManagerRegistry.wallpaperManager.getWallpaperView();
        assertTrue(StartHome.drawUntil(() -> menu.position().y == ScreenLayout.boundBottom));
        WallpaperPage page = (WallpaperPage) menu.getCurrentMenuItem();
        StartHome.tap(StartHome.screenPoint(StartHome.find(page.getMenuContainer(), EffectMenuItem.class)));
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartHome.drawFor(400);
    }

    @Test
    public void theMenuEntryOpensTheWallpaperMenuWhosePickersStartTheirActivities() {
        Home home = StartHome.start(3).get();
        StartHome.tapMenuEntry(11);
        WallpaperMenu menu = ManagerRegistry.wallpaperManager.getWallpaperView();
        assertSame(menu, BaseMenu.mCurrentMenu);
        assertFalse(ManagerRegistry.preferenceManager.getPreferences().isShown());

        WallpaperPage page = (WallpaperPage) menu.getCurrentMenuItem();
        ItemListener picker = (ItemListener) ReflectionHelpers.getField(page.getContentContainer(), "itemListener");
        picker.onItemClick(null, 0, null);
        assertEquals(WallpaperAppActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        picker.onItemClick(null, 1, null);
        assertEquals(WallpaperPickerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        picker.onItemClick(null, 2, null);
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void aWallpaperLosesOnlyAnEvenClearMargin() {
        // Row 0 clear for 10 of 100 columns: 10 come off each side.
        Bitmap margin = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        margin.setPixel(10, 0, Color.BLACK);
        assertEquals(80, BitmapUtils.trimLeftTransparent(margin).getWidth());
        // Row 0 clear up to past the middle: no even margin, so the picture stays whole.
        Bitmap clearLeft = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        clearLeft.setPixel(60, 0, Color.BLACK);
        assertSame(clearLeft, BitmapUtils.trimLeftTransparent(clearLeft));
    }
}
