package com.peldevia.launcher3d.preference.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Environment;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.ui.widget.CheckBox2;
import com.galranor.C3DEngine.ui.widget.SettingsPanel;
import com.galranor.C3DEngine.ui.widget.TextItem;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.ShellProvider;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10, job 9: the More menu's settings pages; each control changes and keeps its setting. */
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

        // The data page's first row exports the desktop database and the settings.
        Home.getInstance().showMenu();
        ManagerRegistry.preferenceManager.getPreferences().openPage(7);
        StartHome.find(ManagerRegistry.preferenceManager.getWallpaperPreview(), TextItem.class).getMouseEventListener().onClick(null);
        StartHome.drawFrame();
        File backup = new File(Environment.getExternalStorageDirectory(), "TSFShell_data");
        assertTrue(new File(backup, ShellProvider.DATABASE_NAME).length() > 0);
        assertTrue(new File(backup, "preferences.xml").exists());
        ManagerRegistry.preferenceManager.getWallpaperPreview().hide();

        // The orientation row's dialog stores the choice and puts it on the launcher at once.
        ((TextItem) field(desktop, "orientationItem")).getMouseEventListener().onClick(null);
        StartHome.drawFrame();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals(2, SettingsStore.getScreenOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, Home.getInstance().getRequestedOrientation());
        SettingsStore.setScreenOrientation(0); // later tests' launchers start unrotated

        // The data page's second row imports the backup: the exported settings hold at once.
        SettingsStore.setVibrationFeedback(vibration);
        Home.getInstance().showMenu();
        ManagerRegistry.preferenceManager.getPreferences().openPage(7);
        Container3d data = ManagerRegistry.preferenceManager.getWallpaperPreview();
        StartHome.find(data, TextItem.class).removeFromParent(); // the export row goes, the import row comes first
        StartHome.find(data, TextItem.class).getMouseEventListener().onClick(null);
        StartHome.drawFrame();
        assertEquals(!vibration, SettingsStore.isVibrationFeedback());
    }
}
