package com.peldevia.launcher3d.manager.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 4, job 12: turning the page scrolls the wallpaper; with "Scrollable" off it stays centred, and the choice is kept. */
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

        // "Scrollable" off: the wallpaper is centred and stays there while pages turn.
        ScrollableToggle scrollable = new ScrollableToggle(null);
        assertTrue(scrollable.isChecked());
        scrollable.onUnchecked();
        assertFalse(scrollable.isChecked());
        assertEquals(ShellWallpaperManager.otherScreen, SettingsStore.getWallpaperScreen());
        StartHome.swipe(900, 1000, 200, 1000, 6);
        assertTrue(StartHome.drawUntil(() -> !workspace.getScrollAnimator().isRunning()));
        assertEquals(3, workspace.getCurrentPageId());
        assertEquals(0.5f, wallpaper.scrollProgress, 0.01f);

        scrollable.onChecked();
        assertEquals(1f, wallpaper.scrollProgress, 0.01f);
    }
}
