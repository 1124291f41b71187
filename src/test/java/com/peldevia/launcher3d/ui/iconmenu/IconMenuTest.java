package com.peldevia.launcher3d.ui.iconmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The icon menu opens on an icon put down where it was picked up; release runs an item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class IconMenuTest {

    @Test
    public void iconPutDownInPlaceOpensTheMenuAndReleaseOnAnItemRunsIt() {
        StartHome.start(3);
        final SelectableItem item = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage()).get(0);
        item.rotation().z = 30;
        choose(item, 6);
        assertTrue(StartHome.drawUntil(() -> item.rotation().z == 0));
    }

    /** The desktop page offers uninstall, which asks the system, and delete, which takes the icon off. */
    @Test
    public void theDesktopOffersUninstallAndDelete() {
        Home home = StartHome.start(3).get();
        final ItemContainer page = ManagerRegistry.workspace.getCurrentPage();
        final SelectableItem item = StartHome.shortcuts(page).get(1);
        choose(item, 5);
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, asked.getAction());
        assertEquals("package:com.example.mail", asked.getDataString());

        choose(item, 4);
        assertTrue(StartHome.drawUntil(() -> !StartHome.shortcuts(page).contains(item)));
    }

    /**
     * Opens the item's icon menu, as a long press put down in place does, then presses and lets go
     * on the entry of the action.
     */
    public static void choose(SelectableItem item, int actionId) {
        float[] at = screenPoint(item);
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.pass(700);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        final IconMenu menu = ManagerRegistry.cameraManager.dragManager.getMenuView();
        assertTrue(StartHome.drawUntil(() -> menu.isShowing()));
        // The icon's way back (380 ms on the wall clock) ends before a finger reaches the menu.
        StartHome.drawFor(400);
        IconMenuItemView entry = null;
        for (Object view : menu.itemViews) {
            IconMenuItemView itemView = (IconMenuItemView) view;
            if (itemView.parent() != null && itemView.menuItem != null && itemView.menuItem.actionId == actionId) {
                entry = itemView;
            }
        }
        assertNotNull(entry);
        at = screenPoint(entry);
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.pass(100);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        assertTrue(StartHome.drawUntil(() -> !menu.isShowing()));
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
