package com.peldevia.launcher3d.drawer.transition.effect.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionManager;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 6, job 13: the drawer's page-swipe effects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PageSwipeEffectTest {

    static String pose(SceneObject o) {
        return o.position() + " r" + o.rotation() + " s" + o.scale() + " a" + o.alpha() + " v" + o.visible();
    }

    /** The icons of a page as the chosen effect poses them. */
    static String pose(CarouselGroup page) {
        StringBuilder out = new StringBuilder(pose((SceneObject) page));
        for (Object item : page.children()) {
            out.append(" | ").append(pose((SceneObject) item));
        }
        return out.toString();
    }

    /** Each effect, chosen as its preview's tap chooses it, poses the pages for a half swipe. */
    @Test
    public void eachEffectPosesThePagesWhileSwiping() {
        for (int i = 0; i < 4; i++) {
            StartHome.installApp("com.example.extra" + i, "Extra " + i);
        }
        StartHome.start(3);
        final DrawerScreen drawer = ManagerRegistry.workspace.getAddCell();
        SettingsStore.setGridAuto(false);
        SettingsStore.setGridSize(3, 3);
        drawer.applyGridSize(3, 3);
        ManagerRegistry.actionManager.perform(ActionManager.ACTION_APP_DRAWER);
        assertTrue(StartHome.drawUntil(() -> ManagerRegistry.workspace.getCurrentPage() == drawer && drawer.mouseEnabled()));
        TransitionEffectManager effects = drawer.getTransitionEffectManager();
        assertEquals(10, effects.getItemCount());
        StringBuilder failed = new StringBuilder();
        for (int i = 0; i < effects.getItemCount(); i++) {
            drawer.applyEffect(i);
            Object effect = effects.getSelected();
            CarouselGroup first = drawer.getPage(0);
            CarouselGroup second = drawer.getPage(9);
            int from = drawer.getActivePage().getPageIndex() == 0 ? 900 : 180;
            int to = 540;
            String rest = pose(first) + pose(second);
            StartHome.touch(MotionEvent.ACTION_DOWN, from, 690);
            for (int step = 1; step <= 4; step++) {
                StartHome.pass(10);
                StartHome.touch(MotionEvent.ACTION_MOVE, from + (to - from) * step / 4, 690);
            }
            String half = pose(first) + pose(second);
            StartHome.touch(MotionEvent.ACTION_UP, to, 690);
            StartHome.drawUntil(() -> drawer.getPager().isIdle());
            if (rest.equals(half)) {
                failed.append(effect.getClass().getSimpleName()).append('\n');
            }
            assertSame(effects.getItem(i), effect);
        }
        assertEquals("", failed.toString());
    }
}
