/*
 * Drives the slider folder that the renderer manager owns and checks four things: the order of its
 * three pages in the pager, the provider row written for each page, how assignItems places items
 * from per-page id strings, and the open or closed state saved under "folder_closed". One test
 * seeds that flag before start, to show a closed slider reopened by a tap on the home scroller.
 * The last test checks that a desktop item just above the slider can still be picked up. Helpers
 * read the saved flag through SettingsStore's private preferences and test page membership by
 * identity.
 */
package com.peldevia.launcher3d.folder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.FolderProvider;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/** The bottom slider folder has three pages, the home page in the middle, and keeps its items and state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class Folder3DViewTest {

    /**
     * Reads SettingsStore's private static "prefs" field by reflection, so it sees exactly what
     * the store wrote. A missing key counts as false.
     */
    private static boolean closedSaved() {
        SharedPreferences prefs = ReflectionHelpers.getStaticField(SettingsStore.class, "prefs");
        return prefs.getBoolean("folder_closed", false);
    }

    /**
     * Only direct children of the page are checked, and an item matches by the identity (==) of
     * its info, not by equality.
     */
    private static boolean holds(FolderPage page, ItemInfo info) {
        for (SceneObject child : page.children()) {
            if (child instanceof SelectableItem && ((SelectableItem) child).getInfo() == info) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theHomePageIsInTheMiddleAndHoldsItsSavedItemsAndTheStateIsKept() {
        StartHome.start(1);
        // the slider's mode (the dragger's is 1)
        ManagerRegistry.rendererManager.setMode(0);
        Folder3DView slider = ManagerRegistry.rendererManager.slider;
        // The pager is the root's first child. Its children hold indices 1, 0, 2, so index 0, the
        // home page, sits in the middle slot.
        Container3d pager = (Container3d) slider.getRoot().getChildAt(0);
        assertEquals(1, ((FolderPage) pager.getChildAt(0)).getIndex());
        assertEquals(0, ((FolderPage) pager.getChildAt(1)).getIndex());
        assertEquals(2, ((FolderPage) pager.getChildAt(2)).getIndex());
        // the binder made one row per page
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(FolderProvider.CONTENT_URI, null, null, null, null);
        // Three rows means one per page.
        assertEquals(3, rows.getCount());
        rows.close();

        // an item listed for the home page goes there; one listed nowhere goes to the last page
        ItemInfo info = StartHome.shortcuts(StartHome.pages().get(0)).get(0).getInfo();
        ItemInfo unlisted = StartHome.shortcuts(StartHome.pages().get(0)).get(1).getInfo();
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>(Arrays.asList(info, unlisted));
        // Each string belongs to the page with that index: "id," is a comma-ended id list for page
        // 0, and the other pages get empty strings. Page 0 sits in pager slot 1, so info is
        // expected there. Unlisted is expected in slot 2, which holds index 2, the last page.
        slider.assignItems(items, new ArrayList<String>(Arrays.asList(info.id + ",", "", "")));
        assertTrue(holds((FolderPage) pager.getChildAt(1), info));
        assertTrue(holds((FolderPage) pager.getChildAt(2), unlisted));
        assertFalse(holds((FolderPage) pager.getChildAt(1), unlisted));

        // Each toggle flips the open state and saves the flag: closing writes true and reopening
        // writes false.
        slider.open(false);
        slider.toggle();
        assertFalse(slider.isFolderOpen());
        assertTrue(closedSaved());
        slider.toggle();
        assertTrue(slider.isFolderOpen());
        assertFalse(closedSaved());
    }

    @Test
    public void aSliderLeftClosedStartsClosedAndTheHomeIndicatorOpensIt() {
        // commit() writes the flag synchronously, before start() runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("folder_closed", true).commit();
        StartHome.start(1);
        Folder3DView slider = ManagerRegistry.rendererManager.slider;
        // Mode 0 is the slider's mode, as the first test notes.
        assertEquals(0, ManagerRegistry.rendererManager.getMode());
        assertFalse(slider.isFolderOpen());
        // While the slider is closed, its pager (the root's first child) is hidden.
        assertFalse(slider.getRoot().getChildAt(0).visible());

        // A tap on the home scroller opens the slider and clears the saved flag.
        ManagerRegistry.workspace.getHomeScroller().onTap();
        assertTrue(slider.isFolderOpen());
        assertFalse(closedSaved());
    }

    /** The slider lies on its own row, so the desktop's bottom row above it is picked up by a long press. */
    @Test
    public void theDesktopsBottomRowAboveTheSliderIsPickedUp() {
        // The 16 extra installed apps come before start, so the first page's shortcut list reaches
        // index 17, which is asserted to be Mail.
        for (int i = 0; i < 16; i++) {
            StartHome.installApp("com.example.app" + i, "App" + i);
        }
        StartHome.start(3);
        assertTrue(ManagerRegistry.rendererManager.slider.isFolderOpen());
        SelectableItem mail = StartHome.shortcuts(StartHome.pages().get(0)).get(17);
        assertEquals("Mail", mail.getTitle());
        float[] at = StartHome.pickUp(mail);
        // The qualifiers give a 1080 × 1920 px screen (360 × 640 dp at 3×), so a pick-up point at
        // y 1653 ± 1 lies in the lowest part of the screen, just above the slider.
        assertEquals(1653, at[1], 1);
        // The drag handler must report an active drag, which shows the long press was taken by the
        // icon and not by the slider.
        assertTrue(((IconDragHandler) mail.getMouseEventListener()).isDragging());
    }
}
