/*
 * Checks hiding apps from the drawer's Hide page. In the first test, a long press on Mail while
 * that page is open sets its ShortcutInfo.isHide and takes it off the active page; a relayout
 * keeps it off, and a second long press clears the flag and puts it back. The second test hides
 * Mail with a touch gesture, tears down and restarts Home, and then finds Mail on the Hide page
 * with the flag still set.
 */
package com.peldevia.launcher3d.drawer.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabaseTest;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Hiding apps from the drawer's Hide page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class HideAppsTest {

    static void longPress(AppInfo app) {
        long now = SystemClock.uptimeMillis();
        // The engine reports a long press as onRelease.
        app.getMouseEventListener().onRelease(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        StartHome.drawFrame();
    }

    /** A long-pressed app leaves the pages for the hidden list and stays out of them; a long press there brings it back. */
    @Test
    public void hiddenAppLeavesThePagesAndComesBack() {
        DrawerPanel panel = DrawerPanelTest.openPanel();
        DrawerScreen drawer = ManagerRegistry.workspace.getAddCell();
        // The Hide page is opened by the same icon tap the panel tests use, and the long presses
        // below happen while it is open.
        DrawerPanelTest.tap(panel.getThirdPage());
        AppInfo mail = null;
        for (Object item : drawer.getActivePage().children()) {
            // Every child is cast to AppInfo; a child of another type throws ClassCastException.
            if (((AppInfo) item).getTitle().equals("Mail")) {
                mail = (AppInfo) item;
            }
        }
        assertNotNull(mail);

        longPress(mail);
        assertTrue(mail.getShortcutInfo().isHide);
        assertFalse(DrawerScreenTest.titles(drawer.getActivePage()).contains("Mail"));
        // Mail must stay off the page after a relayout, not just right after the long press.
        drawer.refreshLayout();
        assertFalse(DrawerScreenTest.titles(drawer.getActivePage()).contains("Mail"));

        longPress(mail);
        assertFalse(mail.getShortcutInfo().isHide);
        // A restored app goes back under the active page itself.
        assertSame(drawer.getActivePage(), mail.parent());
    }

    /** An app hidden by a long press stays hidden, on the hide page, after a restart. */
    @Test
    public void aHiddenAppStaysHiddenAfterARestart() {
        ActivityController<Home> controller = StartHome.start(3);
        DrawerScreen drawer = DrawerScreenTest.open();
        drawer.showMoreMenu();
        StartHome.drawFrame();
        // The Hide page's icon is tapped at its screen point; panel(drawer) looks the panel up
        // again on each call.
        StartHome.tap(StartHome.screenPoint(panel(drawer).getThirdPage().getIcon()));
        assertSame(panel(drawer).getThirdPage(), panel(drawer).getActiveEntry());
        SelectableItem mail = null;
        for (Object item : drawer.getActivePage().children()) {
            // Keeps the last child titled Mail; it stays null if none matches.
            mail = ((SelectableItem) item).getTitle().equals("Mail") ? (SelectableItem) item : mail;
        }
        // pickUp works on Mail and returns the screen point it used; the ACTION_UP there ends the
        // gesture, after which Mail must be off the page.
        float[] at = StartHome.pickUp(mail);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertFalse(DrawerScreenTest.titles(drawer.getActivePage()).contains("Mail"));

        ItemDatabaseTest.saved();
        // Home is torn down and started again so the hidden state has to come back from what was
        // saved.
        controller.pause().stop().destroy();
        StartHome.start(3);
        DrawerScreen again = DrawerScreenTest.open();
        assertFalse(DrawerScreenTest.titles(again.getActivePage()).contains("Mail"));
        // The AppInfo found under the Hide page must be Mail with isHide still true.
        AppInfo hidden = (AppInfo) StartHome.find(panel(again).getThirdPage(), AppInfo.class);
        assertEquals("Mail", hidden.getTitle());
        assertTrue(hidden.getShortcutInfo().isHide);
    }

    static DrawerPanel panel(DrawerScreen drawer) {
        // The panel is found by type under the drawer each time, not kept in a field.
        return StartHome.find(drawer, DrawerPanel.class);
    }
}
