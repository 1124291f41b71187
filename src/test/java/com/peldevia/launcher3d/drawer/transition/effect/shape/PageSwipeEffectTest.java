/*
 * Robolectric test that picks each drawer page-swipe effect by tapping its preview in the panel's
 * effect carousel, then drives a real half swipe. Extra apps and a fixed 3x3 grid give the drawer
 * another page to turn to. For every effect, the poses of two pages are recorded at rest and at
 * the halfway point of the drag. The finger is then lifted and the pager left to settle. An effect
 * fails if the active page was not at depth 0 at rest, if the halfway pose equals the resting
 * pose, or if the page did not change. Failures are gathered into one string so a single run names
 * every failing effect.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.arrange.CarouselContainer;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.drawer.menu.MenuItem;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;
import com.peldevia.launcher3d.drawer.panel.DrawerPanel;
import com.peldevia.launcher3d.drawer.panel.DrawerPanelTest;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.drawer.panel.DrawerScreenTest;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The drawer's page-swipe effects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PageSwipeEffectTest {

    /**
     * Joins position, rotation, scale, alpha and visibility into one string so whole poses can be
     * compared with equals.
     */
    static String pose(SceneObject o) {
        return o.position() + " r" + o.rotation() + " s" + o.scale() + " a" + o.alpha() + " v" + o.visible();
    }

    /** The icons of a page as the chosen effect poses them. */
    static String pose(CarouselGroup page) {
        // The page's own pose comes first, then each child's after a bar, so a change in any one
        // of them changes the string.
        StringBuilder out = new StringBuilder(pose((SceneObject) page));
        for (Object item : page.children()) {
            out.append(" | ").append(pose((SceneObject) item));
        }
        return out.toString();
    }

    /**
     * Each effect, chosen by a tap on its preview in the panel's effect page, leaves the page at rest, poses the
     * pages for a half swipe, and the swipe turns the page, whichever effect was chosen before.
     */
    @Test
    public void eachEffectPosesThePagesWhileSwiping() throws Exception {
        // Four extra apps plus the 3x3 grid set below give the swipe another drawer page to turn
        // to.
        for (int i = 0; i < 4; i++) {
            StartHome.installApp("com.example.extra" + i, "Extra " + i);
        }
        StartHome.start(3);
        final DrawerScreen drawer = ManagerRegistry.workspace.getAddCell();
        SettingsStore.setGridAuto(false);
        SettingsStore.setGridSize(3, 3);
        drawer.applyGridSize(3, 3);
        DrawerScreenTest.open();
        // Button 1 of the drawer opens the panel; 800 ms of frames let it come in before it is
        // searched for.
        StartHome.tap(StartHome.screenPoint(DrawerScreenTest.button(drawer, 1)));
        StartHome.drawFor(800);
        DrawerPanel panel = StartHome.find(drawer, DrawerPanel.class);
        DrawerPanelTest.tap(DrawerPanelTest.page(panel, 0));
        CarouselContainer ring = StartHome.find(DrawerPanelTest.page(panel, 0), CarouselContainer.class);
        // content is a private field of CarouselContainer, read by reflection to reach the preview
        // cells.
        Field layer = CarouselContainer.class.getDeclaredField("content");
        layer.setAccessible(true);
        TransitionEffectManager effects = drawer.getTransitionEffectManager();
        // Ten effects; the index array below visits each of them exactly once.
        assertEquals(10, effects.getItemCount());
        StringBuilder failed = new StringBuilder();
        // The carousel-type Bottle (5) comes before the flat Smooth (0), and the ring's second page shows the last four.
        for (int i : new int[] {1, 2, 3, 4, 5, 0, 6, 7, 8, 9}) {
            if (i == 6) {
                // The carousel is swiped from x 900 to 100 at y 1038 before index 6, so the cells
                // on its second page are on screen when they are looked for.
                StartHome.swipe(900, 1038, 100, 1038, 6);
                StartHome.drawFor(800);
            }
            SceneObject cell = null;
            // The last cell whose display tag equals i is kept; if none matches, cell stays null.
            for (SceneObject c : ((Container3d) layer.get(ring)).children()) {
                cell = c.getDisplayTag() == i ? c : cell;
            }
            StartHome.tap(StartHome.screenPoint(cell));
            StartHome.drawFor(300);
            Object effect = effects.getSelected();
            CarouselGroup first = drawer.getPage(0);
            CarouselGroup second = drawer.getPage(9);
            final CarouselGroup shown = drawer.getActivePage();
            // On the first page the drag runs left from 900 to 540, otherwise right from 180; four
            // quarter steps give 810, 720, 630, 540, or 270, 360, 450, 540.
            int from = shown.getPageIndex() == 0 ? 900 : 180;
            int to = 540;
            // At rest the page stands at depth 0.
            String rest = pose(first) + pose(second);
            // Depth is read before the touch, so it is that of the settled page.
            boolean standing = shown.position().z == 0f;
            StartHome.touch(MotionEvent.ACTION_DOWN, from, 690);
            for (int step = 1; step <= 4; step++) {
                // 10 ms pass between moves, so the drag has a speed as well as a distance.
                StartHome.pass(10);
                StartHome.touch(MotionEvent.ACTION_MOVE, from + (to - from) * step / 4, 690);
            }
            String half = pose(first) + pose(second);
            StartHome.touch(MotionEvent.ACTION_UP, to, 690);
            StartHome.drawUntil(() -> drawer.getPager().isIdle());
            // drawer.getActivePage() == shown means the swipe did not turn the page.
            if (!standing || rest.equals(half) || drawer.getActivePage() == shown) {
                failed.append(effect.getClass().getSimpleName()).append('\n');
            }
            // Unlike the gathered failures, a wrong selection stops the test at once, since it
            // means the tap hit the wrong cell.
            assertSame(effects.getItem(i), effect);
        }
        assertEquals("", failed.toString());
    }
}
