/*
 * Robolectric test that chooses the arc open effect for the icon menu and opens the menu with a
 * long press on the current page's first shortcut. It waits until every visible item's icon rests
 * at the arc radius at full scale. Neighbouring visible items must then differ in z rotation by 25
 * degrees.
 */
package com.peldevia.launcher3d.effect.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.ui.iconmenu.IconMenu;
import com.peldevia.launcher3d.ui.iconmenu.IconMenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

/** The icon menu's items are laid out and animated by the chosen open effect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MenuEffectTest {

    @Test
    public void theArcEffectSpreadsTheMenuItemsAlongItsArc() {
        StartHome.start(3);
        // Index 2 of the drag manager's choices is expected to be ArcEffect.
        ManagerRegistry.cameraManager.dragManager.selectIndex(2);
        assertTrue(ManagerRegistry.cameraManager.dragManager.getSelected() instanceof ArcEffect);

        SelectableItem item = StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage()).get(0);
        float[] at = screenPoint(item);
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        // The finger is held 700 ms between down and up, so the touch counts as a long press.
        StartHome.pass(700);
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        final IconMenu menu = ManagerRegistry.cameraManager.dragManager.getMenuView();
        assertTrue(StartHome.drawUntil(() -> menu.isShowing()));

        final ArrayList<IconMenuItemView> shown = new ArrayList<IconMenuItemView>();
        for (Object view : menu.getItemViews()) {
            // Views without a parent are not on screen and are left out of the checks.
            if (((IconMenuItemView) view).parent() != null) {
                shown.add((IconMenuItemView) view);
            }
        }
        assertTrue(shown.size() > 1);
        // 268 is scaled to screen units by ScreenLayout.scale; exact equality is used below, so
        // the animation must end exactly on the radius.
        final float radius = 268 * ScreenLayout.scale;
        assertTrue(StartHome.drawUntil(() -> {
            for (IconMenuItemView view : shown) {
                if (view.iconView.position().x != radius || view.iconView.scale().x != 1) {
                    return false;
                }
            }
            return true;
        }));
        for (int i = 1; i < shown.size(); i++) {
            // The difference is taken as an absolute value, so the arc may run either way;
            // tolerance 0.01.
            assertEquals(25, Math.abs(shown.get(i).rotation().z - shown.get(i - 1).rotation().z), 0.01);
        }
    }

    /**
     * Adds the positions of the object and each ancestor, starting from the centre 540,960 of the
     * 1080x1920 pixel screen set by the qualifiers. y is subtracted because screen y grows
     * downward. Ancestor rotation and scale are not applied.
     */
    private static float[] screenPoint(SceneObject object) {
        float x = 540, y = 960;
        for (SceneObject o = object; o != null; o = o.parent()) {
            x += o.position().x;
            y -= o.position().y;
        }
        return new float[] {x, y};
    }
}
