package com.peldevia.launcher3d.preference.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.KeyEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.ui.widget.ActionItem;
import com.galranor.C3DEngine.ui.widget.CheckBox2;
import com.galranor.C3DEngine.ui.widget.SeekBar;
import com.galranor.C3DEngine.ui.widget.SettingsPanel;
import com.galranor.C3DEngine.ui.widget.TextItem;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.ShellProvider;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabase;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.plugin.themepicker.theme.ThemePickerActivity;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The More menu's settings pages; each control changes and keeps its setting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsPagesTest {

    static CheckBox2 box(Object page, String name) throws Exception {
        return (CheckBox2) field(page, name);
    }

    static Object field(Object page, String name) throws Exception {
        Field f = page.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(page);
    }

    /** A real tap in the middle of a settings row; a row may act some frames later. */
    public static void tapRow(SceneObject row) {
        float[] at = StartHome.screenPoint(row);
        StartHome.tap(new float[] {at[0] + (row.minX() + row.maxX()) / 2, at[1] - (row.minY() + row.maxY()) / 2});
        StartHome.drawFor(300);
    }

    /** The seek bar's thumb dragged by the given distance. */
    static void drag(SeekBar bar, float dx) {
        float[] at = StartHome.screenPoint((SceneObject) ReflectionHelpers.getField(bar, "thumb"));
        StartHome.swipe(at[0], at[1], at[0] + dx, at[1], 8);
        StartHome.drawFor(500);
    }

    /** Back closes the page shown; its onHide runs in the first step of the closing tween. */
    static void back() {
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartHome.drawFor(400);
    }

    static ActivityController<Home> restart(ActivityController<Home> controller) {
        controller.pause().stop().destroy();
        return StartHome.start(3);
    }

    /** Opens a page from the preferences menu, clicks the named boxes as a touch does, and closes it. */
    static SettingsPanel toggle(int entry, String... boxes) throws Exception {
        PreferencesPanel menu = ManagerRegistry.preferenceManager.getPreferences();
        Home.getInstance().showMenu();
        assertTrue(menu.isShown());
        menu.openPage(entry);
        StartHome.drawFrame();
        assertFalse(menu.isShown());
        SettingsPanel page = null;
        switch (entry) {
            case 0: page = ManagerRegistry.preferenceManager.getContainerPreview(); break;
            case 1: page = ManagerRegistry.preferenceManager.getClockPreview(); break;
            case 2: page = ManagerRegistry.preferenceManager.getShortcutPreview(); break;
            case 5: page = ManagerRegistry.preferenceManager.getFolderSettings(); break;
        }
        assertTrue(page.isShown());
        for (String b : boxes) {
            box(page, b).getMouseEventListener().onClick(null);
        }
        page.hide();
        // The page's onHide runs in the first step of its closing tween.
        final long end = System.currentTimeMillis() + 400;
        StartHome.drawUntil(() -> System.currentTimeMillis() > end);
        return page;
    }

    /**
     * The launcher menu's list follows a drag up in its margin, and on its rows
     * until Theme, its last entry, is on the screen, where it is tapped.
     */
    @Test
    public void theLauncherMenusLastEntryIsReachedByADragOnTheList() {
        Home home = StartHome.start(3).get();
        home.showMenu();
        StartHome.drawFor(500);
        SceneObject theme = StartHome.findAll(ManagerRegistry.preferenceManager.getPreferences(), ActionItem.class).get(13);
        float y = StartHome.screenPoint(theme)[1];
        StartHome.swipe(StartHome.WIDTH - 10, 1400, StartHome.WIDTH - 10, 1000, 10);
        StartHome.drawFor(500);
        assertEquals(y - 400, StartHome.screenPoint(theme)[1], 1f);
        StartHome.tapMenuEntry(13);
        assertEquals(ThemePickerActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void eachPageChangesAndKeepsItsSettings() throws Exception {
        StartHome.start(2);
        boolean vibration = SettingsStore.isVibrationFeedback();
        boolean infinite = SettingsStore.isInfiniteScroll();
        toggle(0, "vibrationItem", "infiniteScrollItem");
        assertEquals(!vibration, SettingsStore.isVibrationFeedback());
        assertEquals(!infinite, SettingsStore.isInfiniteScroll());

        boolean margin = SettingsStore.isMarginEnabled();
        toggle(1, "marginToggle");
        assertEquals(!margin, SettingsStore.isMarginEnabled());

        boolean top = SettingsStore.isTopMenu();
        toggle(2, "topMenuToggle");
        assertEquals(!top, SettingsStore.isTopMenu());

        boolean autoClose = SettingsStore.isFolderAutoClose();
        toggle(5, "autoCloseItem");
        assertEquals(!autoClose, SettingsStore.isFolderAutoClose());

        // Shown again, a page reads the kept values back into its controls.
        SettingsPanel desktop = toggle(0);
        assertEquals(!vibration, box(desktop, "vibrationItem").isChecked());

        // The orientation row's dialog stores the choice and puts it on the launcher at once.
        ((TextItem) field(desktop, "orientationItem")).getMouseEventListener().onClick(null);
        StartHome.drawFrame();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals(2, SettingsStore.getScreenOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, Home.getInstance().getRequestedOrientation());
        SettingsStore.setScreenOrientation(0); // later tests' launchers start unrotated
    }

    @Test
    public void theFloatingButtonSettingsAreTheBubblesAfterARestart() throws Exception {
        ActivityController<Home> controller = StartHome.start(3);
        // Screen page: the transparency dragged to its right end, then Back.
        StartHome.tapMenuEntry(0);
        SeekBar alpha = (SeekBar) field(ManagerRegistry.preferenceManager.getContainerPreview(), "transparencyItem");
        assertEquals(47, alpha.getValue());
        drag(alpha, StartHome.WIDTH);
        assertEquals(100, alpha.getValue());
        back();
        controller = restart(controller);
        assertEquals(100, ManagerRegistry.bubbleWindow.opacityPercent);

        // Switched off, the bubble stays off after a restart.
        StartHome.tapMenuEntry(0);
        tapRow(box(ManagerRegistry.preferenceManager.getContainerPreview(), "floatingButtonItem"));
        back();
        controller = restart(controller);
        assertEquals(0, ManagerRegistry.bubbleWindow.opacityPercent);
        assertFalse(ManagerRegistry.bubbleWindow.getBubble().getPage().mouseEnabled());

        // Dock page ▸ sliding dock: its button transparency is a percent too, put on the engine's 0-255.
        StartHome.tapMenuEntry(1);
        DockSettings dock = ManagerRegistry.preferenceManager.getClockPreview();
        tapRow(((Container3d) ReflectionHelpers.getField(field(dock, "dockGroup"), "container")).getChildAt(1));
        StartHome.drawFor(500);
        SeekBar button = (SeekBar) field(dock, "buttonItem");
        assertEquals(100, button.getValue());
        // Let go at 53.5 % of the track, the bar rests on 53.
        float track = ReflectionHelpers.getField(button, "trackLength");
        drag(button, -0.465f * track);
        int percent = button.getValue();
        assertEquals(53, percent);
        back();
        assertEquals(percent, SettingsStore.getFolderAlpha());
        Container3d buttons = ReflectionHelpers.getField(ManagerRegistry.rendererManager.dragger, "pageContainer");
        assertEquals(percent * 255 / 100, buttons.alpha(), 0f);
    }

    @Test
    public void theDockMarginHoldsAfterARestart() throws Exception {
        ActivityController<Home> controller = StartHome.start(3);
        StartHome.tapMenuEntry(1);
        SeekBar margin = (SeekBar) field(ManagerRegistry.preferenceManager.getClockPreview(), "marginItem");
        drag(margin, 300);
        int percent = margin.getValue();
        assertTrue(percent > 0);
        back();
        float applied = ReflectionHelpers.getField(ManagerRegistry.rendererManager.slider, "scrollOffset");
        assertEquals(percent / 100f * ScreenLayout.contentWidthFull / 2f, applied, 0.5f);
        restart(controller);
        assertEquals(applied, (float) ReflectionHelpers.getField(ManagerRegistry.rendererManager.slider, "scrollOffset"), 0f);
    }

    @Test
    public void theScreenScalePageOpensAndBackClosesIt() {
        StartHome.start(3);
        StartHome.tapMenuEntry(6);
        ScreenScaleSettings page = ManagerRegistry.preferenceManager.getButtonPreview();
        assertTrue(page.isShown());
        back();
        assertFalse(page.isShown());
        assertNull(page.parent());
    }

    @Test
    public void theGridLabelsNameTheOrientationShown() throws Exception {
        StartHome.start(3);
        StartHome.tapMenuEntry(2);
        TextLabel rows = ReflectionHelpers.getField(field(ManagerRegistry.preferenceManager.getShortcutPreview(), "rowsItem"), "startMarker");
        assertEquals("Grid rows ( Orientation portrait )", rows.getText());
    }

    /** Taps the backup page's row: 0 export, 1 import, 2 reset. */
    static void tapBackupRow(int row) {
        tapRow(StartHome.findAll(ManagerRegistry.preferenceManager.getWallpaperPreview(), TextItem.class).get(row));
    }

    /** Home, recreated by the page, has its renderer given the surface, as StartHome gives it. */
    static void restarted() {
        SceneRenderer renderer = EngineState.getScene();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, StartHome.WIDTH, StartHome.HEIGHT);
        StartHome.drawFor(300);
    }

    static String cellOf(String title) {
        for (SelectableItem item : StartHome.shortcuts(StartHome.pages().get(0))) {
            if (item.getTitle().equals(title)) {
                return item.getInfo().cellXH + "," + item.getInfo().cellYH;
            }
        }
        return null;
    }

    @Test
    public void resetGivesTheFreshDesktopAndImportTheExportedOne() {
        StartHome.start(3);
        String fresh = cellOf("Mail");
        // Mail moved and a shortcut added, saved as a drop and an app's shortcut activity save them.
        SelectableItem mail = StartHome.shortcuts(StartHome.pages().get(0)).get(1);
        mail.position().setAll(112, -346, 0);
        mail.onDragEnd();
        LauncherShortcutStandardInfo note = new LauncherShortcutStandardInfo();
        note.title = "Note";
        note.intent = new Intent(Intent.ACTION_VIEW).setClassName("com.example.notes", "com.example.notes.MainActivity");
        note.screen = StartHome.pages().get(0).getPageId();
        note.cellXH = 337;
        note.cellYH = -346;
        ItemDatabase.saveItem(new ContentValues(), note, null);
        shadowOf(ShellModel.workerHandler.getLooper()).idle();
        boolean vibration = !SettingsStore.isVibrationFeedback();
        SettingsStore.setVibrationFeedback(vibration);
        // Backup page: export, then reset.
        StartHome.tapMenuEntry(7);
        tapBackupRow(0);
        File backup = new File(Environment.getExternalStorageDirectory(), "TSFShell_data");
        assertTrue(new File(backup, ShellProvider.DATABASE_NAME).length() > 0);
        assertTrue(new File(backup, "preferences.xml").exists());

        tapBackupRow(2);
        restarted();
        assertEquals(fresh, cellOf("Mail"));
        assertEquals(!vibration, SettingsStore.isVibrationFeedback());

        // Import: the exported desktop and settings.
        StartHome.tapMenuEntry(7);
        tapBackupRow(1);
        restarted();
        assertEquals("112,-346", cellOf("Mail"));
        assertEquals("337,-346", cellOf("Note"));
        // What is placed next gets an id that no imported item has.
        assertTrue(ShellProvider.getInstance().generateNewId() > note.id);
        assertEquals(vibration, SettingsStore.isVibrationFeedback());
    }
}
