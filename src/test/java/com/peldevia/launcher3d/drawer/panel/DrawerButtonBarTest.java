package com.peldevia.launcher3d.drawer.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionManager;
import com.peldevia.launcher3d.manager.tips.TipsManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 6, job 16: the drawer's bottom button bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DrawerButtonBarTest {

    static void tap(SceneObject button) {
        long now = SystemClock.uptimeMillis();
        button.getMouseEventListener().onClick(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        StartHome.drawFrame();
    }

    /** Home, more and search, in that order: search opens the all-apps list (Back closes it), more the menu panel, home the desktop. */
    @Test
    public void buttonsRunTheirActions() {
        StartHome.start(3);
        TipsManager.setEnabled(14, false, true);
        final DrawerScreen drawer = ManagerRegistry.workspace.getAddCell();
        ManagerRegistry.actionManager.perform(ActionManager.ACTION_APP_DRAWER);
        assertTrue(StartHome.drawUntil(() -> ManagerRegistry.workspace.getCurrentPage() == drawer && drawer.mouseEnabled()));
        ArrayList<SceneObject> buttons = new ArrayList<SceneObject>();
        for (Object child : drawer.children()) {
            if (child instanceof DrawerView) {
                for (Object node : ((Container3d) ((DrawerView) child).children().get(0)).children()) {
                    buttons.add((SceneObject) node);
                }
            }
        }
        assertEquals(3, buttons.size());

        tap(buttons.get(2));
        assertTrue(ManagerRegistry.iconManager.hasLayers());
        Home.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(ManagerRegistry.iconManager.hasLayers());

        tap(buttons.get(1));
        DrawerPanel panel = null;
        for (Object child : drawer.children()) {
            if (child instanceof DrawerPanel) {
                panel = (DrawerPanel) child;
            }
        }
        assertTrue(panel.rootLayer.parent() == panel);

        tap(buttons.get(0));
        assertTrue(StartHome.drawUntil(() -> ManagerRegistry.workspace.getCurrentPage() != drawer));
        assertNotSame(drawer, ManagerRegistry.workspace.getCurrentPage());
    }
}
