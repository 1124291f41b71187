package com.peldevia.launcher3d.folder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.preference.PreferenceManager;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.FolderProvider;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 8, job 1: the bottom slider folder has three pages, the home page in the middle, and keeps its items and state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class Folder3DViewTest {

    private static boolean closedSaved() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("folder_closed", false);
    }

    @Test
    public void theHomePageIsInTheMiddleAndHoldsItsSavedItemsAndTheStateIsKept() {
        StartHome.start(1);
        // the settings were opened on an earlier test's Home
        SettingsStore.init();
        Folder3DView slider = ManagerRegistry.rendererManager.slider;
        Container3d pager = (Container3d) slider.getRoot().getChildAt(0);
        assertEquals(1, ((FolderPage) pager.getChildAt(0)).getIndex());
        assertEquals(0, ((FolderPage) pager.getChildAt(1)).getIndex());
        assertEquals(2, ((FolderPage) pager.getChildAt(2)).getIndex());
        // the binder made one row per page
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(FolderProvider.CONTENT_URI, null, null, null, null);
        assertEquals(3, rows.getCount());
        rows.close();

        ItemInfo info = StartHome.shortcuts(StartHome.pages().get(0)).get(0).getInfo();
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>(Arrays.asList(info));
        slider.assignItems(items, new ArrayList<String>(Arrays.asList(info.id + ",", "", "")));
        boolean onHomePage = false;
        for (SceneObject child : ((FolderPage) pager.getChildAt(1)).children()) {
            onHomePage |= child instanceof SelectableItem && ((SelectableItem) child).getInfo() == info;
        }
        assertTrue(onHomePage);

        slider.open(false);
        slider.toggle();
        assertFalse(slider.isFolderOpen());
        assertTrue(closedSaved());
        slider.toggle();
        assertTrue(slider.isFolderOpen());
        assertFalse(closedSaved());
    }
}
