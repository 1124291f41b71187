package com.peldevia.launcher3d.drawer.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.drawer.menu.MenuItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's bottom menu panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DrawerPanelTest {

    /** The drawer opened from Home, with its bottom menu panel shown by a tap on the bar's more button. */
    public static DrawerPanel openPanel() {
        StartHome.start(3);
        DrawerScreen drawer = DrawerScreenTest.open();
        StartHome.tap(StartHome.screenPoint(DrawerScreenTest.button(drawer, 1)));
        DrawerPanel panel = StartHome.find(drawer, DrawerPanel.class);
        StartHome.drawFor(800);
        return panel;
    }

    /** A tap on the page's icon, where the icon row stands once its slide has ended. */
    public static void tap(MenuItem page) {
        StartHome.tap(StartHome.screenPoint(page.getIcon()));
        StartHome.drawFor(500);
    }

    /** The panel's page at the index: Effect, Sort, Hide, Multi-choice, More. */
    public static MenuItem page(DrawerPanel panel, int index) {
        return (MenuItem) panel.pages.get(index);
    }

    static void back() {
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartHome.drawFor(500);
    }

    /**
     * The five pages Effect, Sort, Hide, Multi-choice and More each open on a tap of their icon and Back closes them;
     * the open page's icon, on the row lifted to the toolbar's place, closes it on a second tap.
     */
    @Test
    public void eachPageOpensOnTap() {
        DrawerPanel panel = openPanel();
        assertSame(panel.rootLayer.parent(), panel);
        assertEquals(5, panel.pages.size());
        for (Object o : panel.pages) {
            MenuItem page = (MenuItem) o;
            tap(page);
            assertSame(page, panel.getActiveEntry());
            assertSame(panel.onEnter(), page.parent());
            back();
            assertNull(panel.getActiveEntry());
        }
        // The More page hides the icon row, which went up to the toolbar's place: a tap there opens no rename dialog.
        MenuItem more = (MenuItem) panel.pages.get(4);
        tap(more);
        tap((MenuItem) panel.pages.get(1));
        assertNull(ShadowDialog.getLatestDialog());
        assertSame(more, panel.getActiveEntry());
        back();
        MenuItem hide = (MenuItem) panel.pages.get(2);
        tap(hide);
        assertSame(hide, panel.getActiveEntry());
        tap(hide);
        assertNull(panel.getActiveEntry());
    }

    /**
     * Effect, Sort or More, opened from Multi-choice, is closed by Back, which leaves the drawer open,
     * and the icon row still opens the pages.
     */
    @Test
    public void backClosesAPageOpenedFromMultiChoice() {
        DrawerPanel panel = openPanel();
        DrawerScreen drawer = ManagerRegistry.workspace.getAddCell();
        for (int index : new int[] {0, 1, 4}) {
            tap(page(panel, 3));
            tap(page(panel, index));
            assertSame(page(panel, index), panel.getActiveEntry());
            back();
            assertNull(panel.getActiveEntry());
            assertSame(drawer, ManagerRegistry.workspace.getCurrentPage());
        }
    }
}
