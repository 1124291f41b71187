/*
 * Checks the drawer's Sort page: each option reorders the active page, the chosen key is stored in
 * SettingsStore, and a sort asked for during another runs after it. Options are found by walking
 * the Sort page's scene tree and are clicked through their listeners. After each click the test
 * draws frames until the sort manager stops sorting, and only then reads the order. The last test
 * sets install times through the shadow package manager and launches Notes twice from the desktop.
 * It sorts by use and then by install time, and checks that the order and launch count are still
 * there after Home is torn down and started again.
 */
package com.peldevia.launcher3d.drawer.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.drawer.menu.MenuItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabaseTest;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Sorting the drawer from its Sort page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DrawerSortTest {

    /**
     * Depth-first walk that adds a node before its children, so the list follows tree order; a
     * node matches when its listener's class name ends with SortMenu$SortOrderListener, and every
     * child of a Container3d is cast to SceneObject.
     */
    static void options(SceneObject node, ArrayList<SceneObject> found) {
        if (node.getMouseEventListener() != null && node.getMouseEventListener().getClass().getName().endsWith("SortMenu$SortOrderListener")) {
            found.add(node);
        }
        if (node instanceof Container3d) {
            for (Object child : ((Container3d) node).children()) {
                options((SceneObject) child, found);
            }
        }
    }

    /** A tap on a sort option reorders the drawer's pages (by name, by use) and keeps the choice. */
    @Test
    public void optionsReorderTheDrawerAndAreKept() {
        DrawerPanel panel = DrawerPanelTest.openPanel();
        final DrawerScreen drawer = ManagerRegistry.workspace.getAddCell();
        MenuItem sortPage = (MenuItem) panel.pages.get(1);
        DrawerPanelTest.tap(sortPage);
        // The pager's items cover all pages; Notes gets a click count of 5 so a use-based order
        // puts it first, as checked below.
        for (Object item : drawer.getPager().getItems()) {
            if (((AppInfo) item).getTitle().equals("Notes")) {
                ((AppInfo) item).getShortcutInfo().clickCount = 5;
            }
        }
        ArrayList<SceneObject> options = new ArrayList<SceneObject>();
        options(sortPage, options);
        // Exactly four options must be found, one per sort key.
        assertEquals(4, options.size());
        HashMap<Integer, String> orders = new HashMap<Integer, String>();
        for (SceneObject option : options) {
            long now = SystemClock.uptimeMillis();
            option.getMouseEventListener().onClick(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
            // Titles are read only once sorting has stopped, since during a sort the page can
            // still show an in-between order.
            assertTrue(StartHome.drawUntil(() -> !ManagerRegistry.taskManager.getSortManager().isSorting()));
            // Results are keyed by the stored sort key, so the click order does not matter; four
            // map entries at the end prove the four options stored four different keys.
            orders.put(SettingsStore.getSortKey(), DrawerScreenTest.titles(drawer.getActivePage()).toString());
        }
        // Key 0 gives the six titles in alphabetical order.
        assertEquals("[Camera, Launcher 3D, Mail, Maps, Music, Notes]", orders.get(0));
        assertTrue(orders.get(3), orders.get(3).startsWith("[Notes"));
        assertEquals(4, orders.size());
    }

    /** A sort asked for while one runs waits for it and then wins: the last choice orders the drawer. */
    @Test
    public void sortAskedDuringASortRunsAfterIt() {
        DrawerPanelTest.openPanel();
        final DrawerScreen drawer = ManagerRegistry.workspace.getAddCell();
        for (Object item : drawer.getPager().getItems()) {
            if (((AppInfo) item).getTitle().equals("Notes")) {
                ((AppInfo) item).getShortcutInfo().clickCount = 5;
            }
        }
        ManagerRegistry.taskManager.getSortManager().setSortType(0);
        // Right after setSortType(0) the manager already reports a sort in progress, so the next
        // request arrives while it runs.
        assertTrue(ManagerRegistry.taskManager.getSortManager().isSorting());
        ManagerRegistry.taskManager.getSortManager().setSortType(3);
        // Waiting for both idle and Notes first means the test passes only once the second request
        // has run after the first.
        assertTrue(StartHome.drawUntil(() -> !ManagerRegistry.taskManager.getSortManager().isSorting()
                && DrawerScreenTest.titles(drawer.getActivePage()).get(0).equals("Notes")));
        // The last request's key is the one kept.
        assertEquals(3, SettingsStore.getSortKey());
    }

    /**
     * Apps launched by taps on the desktop sort first by use, installed last they
     * sort first by install time; the order the chosen sort gave and the launch counts are there
     * after a restart.
     */
    @Test
    public void useAndInstallTimeOrderTheDrawerAndAreKept() {
        // Install times by APPS index; with the newest first, the expected order below is index 0
        // (5), 2 (4), 4 (3), 3 (2), 1 (1), and Launcher 3D, which is given no time here, comes
        // last.
        long[] installed = {5, 1, 4, 2, 3};
        // The packages are installed first so the shadow package manager holds their info to edit.
        StartHome.installApps();
        for (int i = 0; i < installed.length; i++) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(StartHome.APPS[i][0]).firstInstallTime = installed[i];
        }
        // The controller is kept so this Home can be paused, stopped and destroyed before the
        // restart.
        ActivityController<Home> controller = StartHome.start(3);
        // Notes tapped twice on the desktop.
        SelectableItem notes = null;
        // Keeps the last desktop shortcut on page 0 titled Notes; it stays null if none matches.
        for (SelectableItem item : StartHome.shortcuts(StartHome.pages().get(0))) {
            notes = item.getTitle().equals("Notes") ? item : notes;
        }
        // Two launches give Notes the click count of 2 checked after the restart.
        StartHome.tap(StartHome.screenPoint(notes));
        StartHome.tap(StartHome.screenPoint(notes));
        final DrawerScreen drawer = DrawerScreenTest.open();
        // The panel is shown directly, and one frame is drawn so it exists before find looks it
        // up.
        drawer.showMoreMenu();
        StartHome.drawFrame();
        DrawerPanel panel = StartHome.find(drawer, DrawerPanel.class);
        MenuItem sortPage = (MenuItem) panel.pages.get(1);
        StartHome.tap(StartHome.screenPoint(sortPage.getIcon()));
        assertSame(sortPage, panel.getActiveEntry());
        ArrayList<SceneObject> options = new ArrayList<SceneObject>();
        options(sortPage, options);
        // Most used, then Latest installed. Their previews lie below the screen's edge and still
        // glide there, so the taps go to their listener, as above.
        for (int option : new int[] {3, 2}) {
            long now = SystemClock.uptimeMillis();
            options.get(option).getMouseEventListener().onClick(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
            assertTrue(StartHome.drawUntil(() -> !ManagerRegistry.taskManager.getSortManager().isSorting()));
            if (option == 3) {
                assertEquals("Notes", DrawerScreenTest.titles(drawer.getActivePage()).get(0));
            }
        }
        // Notes is third here, so child 2 of the restarted drawer's page must be Notes.
        String latestFirst = "[Mail, Music, Notes, Maps, Camera, Launcher 3D]";
        assertEquals(latestFirst, DrawerScreenTest.titles(drawer.getActivePage()).toString());

        ItemDatabaseTest.saved();
        controller.pause().stop().destroy();
        // A fresh Home must rebuild the order and counts, since the first activity has been
        // destroyed.
        StartHome.start(3);
        DrawerScreen again = DrawerScreenTest.open();
        assertEquals(latestFirst, DrawerScreenTest.titles(again.getActivePage()).toString());
        // The launch count from the two desktop taps survived the restart.
        assertEquals(2, ((AppInfo) again.getActivePage().getChildAt(2)).getShortcutInfo().clickCount);
    }
}
