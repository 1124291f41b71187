/*
 * Robolectric test of every desktop screen-switch effect that writes the current page's scroll
 * offset directly and draws single frames. A child node added to the page copies the page's pose
 * as it starts drawing. Reflection reads the pose of each scene-object field the effect class
 * declares, so both the page and the effect's own nodes are compared. An effect fails if its frame
 * at 0.5 equals its frame at 0 or at 1. A second part turns on multi-select, calls selectIndex for
 * every index from 2 up, swipes a page, and expects the selection to have moved to item 0 or item
 * 1.
 */
package com.peldevia.launcher3d.e.f.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.DesktopSelector;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The desktop screen-switch effects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreenSwitchEffectTest {

    /**
     * Covers x, y and z of position and rotation, x and y of scale, and alpha; scale z and
     * visibility are left out.
     */
    static String pose(SceneObject o) {
        return o.position().x + "," + o.position().y + "," + o.position().z + " r" + o.rotation().x + "," + o.rotation().y
                + "," + o.rotation().z + " s" + o.scale().x + "," + o.scale().y + " a" + o.alpha();
    }

    /** What a frame drawn with the page at the scroll offset shows: the page's pose as drawn, and the effect's own nodes. */
    static String frame(ItemContainer page, EffectBase effect, float offset, String[] drawn) throws Exception {
        // The offset goes straight into progress, so no scroll animation is needed. drawn[0] is
        // reset first, so a frame that skips the page shows "not drawn" instead of the previous
        // pose.
        page.progress = offset;
        drawn[0] = "not drawn";
        StartHome.drawFrame();
        StringBuilder nodes = new StringBuilder(drawn[0]);
        // Walks from the effect's class up to, but not including, EffectBase, so only fields
        // declared by the effect and its in-between superclasses are read.
        for (Class<?> c = effect.getClass(); c != EffectBase.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (SceneObject.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    Object node = field.get(effect);
                    // A null node is written as "null", so a node that exists only at some offsets
                    // still changes the string.
                    nodes.append(" | ").append(node == null ? null : pose((SceneObject) node));
                }
            }
        }
        return nodes.toString();
    }

    /** Each effect poses the page (or its quad) for the offsets 0, 0.5 and 1, and Random picks among the chosen ones. */
    @Test
    public void eachEffectLaysOutThePageForTheOffset() throws Exception {
        StartHome.start(3);
        DesktopSelector effects = ManagerRegistry.cameraManager.workspace.effectSet;
        final ItemContainer page = ManagerRegistry.workspace.getCurrentPage();
        final String[] drawn = new String[1];
        // This child's onDrawStart runs while the page's children are drawn, so drawn[0] holds the
        // page's pose for that frame.
        page.addChild(new Container3d() {
            @Override
            public void onDrawStart() {
                drawn[0] = pose(page);
            }
        });
        assertEquals(20, effects.getItemCount());
        StringBuilder failed = new StringBuilder();
        for (int i = 0; i < effects.getItemCount(); i++) {
            effects.selectIndex(i);
            EffectBase effect = (EffectBase) effects.getSelected();
            String rest = frame(page, effect, 0f, drawn);
            String half = frame(page, effect, 0.5f, drawn);
            String full = frame(page, effect, 1f, drawn);
            // Only neighbouring offsets are compared: an effect that poses 0 and 1 alike but 0.5
            // differently passes.
            if (rest.equals(half) || half.equals(full)) {
                failed.append(effect.getClass().getSimpleName()).append(": ").append(rest).append(" / ").append(half)
                        .append(" / ").append(full).append('\n');
            }
        }
        // The offset is reset so the page is at rest before the swipe part.
        page.progress = 0f;
        assertEquals("", failed.toString());

        // Random: two chosen effects take turns as the pages turn.
        effects.setMultiSelect(true);
        for (int i = 2; i < effects.getItemCount(); i++) {
            effects.selectIndex(i);
        }
        Object first = effects.getSelected();
        final Workspace workspace = ManagerRegistry.workspace;
        // A six-step swipe from x 900 to 200 at y 1000; drawUntil then waits for the scroll
        // animator to stop.
        StartHome.swipe(900, 1000, 200, 1000, 6);
        assertTrue(StartHome.drawUntil(() -> !workspace.getScrollAnimator().isRunning()));
        assertNotSame(first, effects.getSelected());
        assertTrue(effects.getSelected() == effects.getItem(0) || effects.getSelected() == effects.getItem(1));
    }
}
