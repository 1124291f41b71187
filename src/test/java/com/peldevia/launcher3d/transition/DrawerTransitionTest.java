package com.peldevia.launcher3d.transition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.PreviewSelector;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.drawer.panel.DrawerScreenTest;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The drawer open and close transitions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DrawerTransitionTest {

    /** How many of the drawer's icons stand on their cells, upright, full size and opaque. */
    static int settled(DrawerScreen drawer) {
        int count = 0;
        for (int i = 0; i < drawer.getActivePage().numChildren(); i++) {
            SceneObject item = (SceneObject) drawer.getActivePage().children().get(i);
            Number3d cell = (Number3d) DrawerScreen.gridPositions.get(i);
            if (Math.abs(item.position().x - cell.x) < 0.5f && Math.abs(item.position().y - cell.y) < 0.5f
                    && item.rotation().z == 0f && item.scale().x == 1f && item.alpha() == 255f) {
                count++;
            }
        }
        return count;
    }

    /**
     * Each kind of transition brings the icons onto their cells as the drawer opens, and takes them off as its home
     * button closes it, while it is still shown.
     */
    @Test
    public void eachTransitionOpensAndClosesTheDrawer() {
        StartHome.start(3);
        final Workspace workspace = ManagerRegistry.workspace;
        final DrawerScreen drawer = workspace.getAddCell();
        PreviewSelector transitions = ManagerRegistry.cameraManager.workspace.transitionSet;
        // One of each: grid, collapse, slide-in, slide-down, scale.
        for (int index : new int[] {0, 4, 6, 8, 10}) {
            transitions.selectIndex(index);
            final String name = transitions.getSelected().getClass().getSimpleName();
            DrawerScreenTest.open();
            final int all = drawer.getActivePage().numChildren();
            assertTrue(name, StartHome.drawUntil(() -> settled(drawer) == all));
            StartHome.tap(StartHome.screenPoint(DrawerScreenTest.button(drawer, 0)));
            assertTrue(name, StartHome.drawUntil(() -> drawer.parent() == null || settled(drawer) < all));
            assertNotNull(name, drawer.parent());
            assertTrue(name, StartHome.drawUntil(() -> workspace.getCurrentPage() != drawer && settled(drawer) == 0));
        }
    }

    /** The open transition plays once: as the drawer opens by a swipe up, its first icon never turns back from its cell. */
    @Test
    public void openTransitionPlaysOnce() {
        StartHome.start(3);
        ManagerRegistry.cameraManager.workspace.transitionSet.selectIndex(0);
        final DrawerScreen drawer = ManagerRegistry.workspace.getAddCell();
        StartHome.swipe(540, 1400, 540, 500, 8);
        final float[] last = {Float.MAX_VALUE};
        final boolean[] back = {false};
        assertTrue(StartHome.drawUntil(() -> {
            float scale = ((SceneObject) drawer.getActivePage().children().get(0)).scale().x;
            back[0] |= scale > last[0];
            last[0] = scale;
            return settled(drawer) == drawer.getActivePage().numChildren();
        }));
        assertFalse(back[0]);
    }
}
