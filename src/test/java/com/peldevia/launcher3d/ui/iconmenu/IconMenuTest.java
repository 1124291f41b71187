package com.peldevia.launcher3d.ui.iconmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 5, job 12: the icon menu opens on an icon put down where it was picked up; release runs an item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class IconMenuTest {

    @Test
    public void iconPutDownInPlaceOpensTheMenuAndReleaseOnAnItemRunsIt() {
        StartHome.start(3);
        final SelectableItem item = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage()).get(0);
        item.rotation().z = 30;
        float[] at = screenPoint(item);
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.pass(700);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        final IconMenu menu = ManagerRegistry.cameraManager.dragManager.getMenuView();
        assertTrue(StartHome.drawUntil(() -> menu.isShowing()));
        assertEquals(30, item.rotation().z, 0);

        // A press on "reset rotation" and release there closes the menu and runs it.

        IconMenuItemView reset = null;
        for (Object view : menu.itemViews) {
            IconMenuItemView itemView = (IconMenuItemView) view;
            if (itemView.parent() != null && itemView.menuItem != null && itemView.menuItem.actionId == 6) {
                reset = itemView;
            }
        }
        assertNotNull(reset);
        at = screenPoint(reset);
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.pass(100);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertTrue(StartHome.drawUntil(() -> !menu.isShowing()));
        assertTrue(StartHome.drawUntil(() -> item.rotation().z == 0));
    }

    private static float[] screenPoint(SceneObject object) {
        float x = 540, y = 960;
        for (SceneObject o = object; o != null; o = o.parent()) {
            x += o.position().x;
            y -= o.position().y;
        }
        return new float[] {x, y};
    }
}
