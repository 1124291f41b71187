/*
 * Checks the drawer's bottom bar with real screen taps. Home is started, the drawer is opened and
 * the bar is found as the first child of its DrawerView with three buttons. Search, more and home
 * are then tapped in that order, and each tap's effect is checked through the manager registry or
 * the drawer's scene tree.
 */
package com.peldevia.launcher3d.drawer.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.tips.TipsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The drawer's bottom button bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DrawerButtonBarTest {

    static void tap(SceneObject button) {
        // The tap lands at the button's projected screen point, so it passes through hit testing
        // and fails if another object covers the button.
        StartHome.tap(StartHome.screenPoint(button));
    }

    /** Home, more and search, in that order: search opens the all-apps list (Back closes it), more the menu panel, home the desktop. */
    @Test
    public void buttonsRunTheirActions() {
        StartHome.start(3);
        TipsManager.setEnabled(14, false, true);
        final DrawerScreen drawer = DrawerScreenTest.open();
        // The bar is the first child of the DrawerView, and its three children are the buttons
        // indexed below.
        assertEquals(3, ((Container3d) StartHome.find(drawer, DrawerView.class).children().get(0)).numChildren());

        tap(DrawerScreenTest.button(drawer, 2));
        // Search shows its list as layers in the icon manager; Back with a key-down event must
        // clear them again.
        assertTrue(ManagerRegistry.iconManager.hasLayers());
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(ManagerRegistry.iconManager.hasLayers());

        tap(DrawerScreenTest.button(drawer, 1));
        DrawerPanel panel = StartHome.find(drawer, DrawerPanel.class);
        // The more button hangs the panel's rootLayer under the panel itself.
        assertTrue(panel.rootLayer.parent() == panel);

        tap(DrawerScreenTest.button(drawer, 0));
        // drawUntil draws frames until the drawer is no longer the current page; the assertion
        // fails if that never happens.
        assertTrue(StartHome.drawUntil(() -> ManagerRegistry.workspace.getCurrentPage() != drawer));
        assertNotSame(drawer, ManagerRegistry.workspace.getCurrentPage());
    }
}
