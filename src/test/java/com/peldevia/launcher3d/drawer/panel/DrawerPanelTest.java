package com.peldevia.launcher3d.drawer.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.drawer.menu.MenuItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 6, job 9: the drawer's bottom menu panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DrawerPanelTest {

    /** The open drawer with its bottom menu panel shown by the more button. */
    public static DrawerPanel openPanel() {
        StartHome.start(3);
        final DrawerScreen drawer = ManagerRegistry.workspace.getAddCell();
        ManagerRegistry.actionManager.perform(ActionManager.ACTION_APP_DRAWER);
        StartHome.drawUntil(() -> ManagerRegistry.workspace.getCurrentPage() == drawer && drawer.mouseEnabled());
        drawer.showMoreMenu();
        StartHome.drawFrame();
        for (Object child : drawer.children()) {
            if (child instanceof DrawerPanel) {
                return (DrawerPanel) child;
            }
        }
        return null;
    }

    public static void tap(MenuItem page) {
        long now = SystemClock.uptimeMillis();
        page.getIcon().getMouseEventListener().onClick(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        StartHome.drawFrame();
    }

    /** The five pages Effect, Sort, Hide, Multi-choice and More each open on a tap of their icon, a second tap closes it. */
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
        }
        // A second tap on the open page's icon closes it.
        tap((MenuItem) panel.pages.get(4));
        assertNull(panel.getActiveEntry());
    }
}
