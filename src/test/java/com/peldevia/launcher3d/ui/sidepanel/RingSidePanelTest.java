/*
 * Robolectric tests that drive the bubble's side ring with simulated taps and swipes on a paused
 * main looper, then read the panel's fields and SettingsStore. openRing must run before anything
 * else: it waits for the bubble to stop animating, taps the bubble's page and waits for the ring
 * container to be attached. tap lets tweens finish, so each assertion sees the settled state.
 */
package com.peldevia.launcher3d.ui.sidepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.bubble.BubbleWindow;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/** The bubble's side ring; its arrow hides and shows it, item 0 switches its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class RingSidePanelTest {

    /** Taps the node, then lets the tweens it starts (at most 500 ms) run out. */
    static void tap(SceneObject node) {
        // The 800 ms run is 300 ms longer than the longest tween, so the caller's next assertion
        // reads end values rather than values from mid-animation.
        StartHome.tap(StartHome.screenPoint(node));
        StartHome.drawFor(800);
    }

    /** Opens the bubble menu, which brings the ring in. */
    static RingSidePanel openRing() {
        final BubbleWindow window = ManagerRegistry.bubbleWindow;
        // The page is tapped only after the bubble stops animating; if drawUntil returns false,
        // the assertion fails the test here.
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getAnimationObjectState()));
        final RingSidePanel panel = window.getController();
        StartHome.tap(StartHome.screenPoint(window.getBubble().getPage()));
        // The ring counts as in once its container has a parent; the 800 ms run after that lets
        // its entry tweens end.
        assertTrue(StartHome.drawUntil(() -> panel.getContainer().parent() != null));
        StartHome.drawFor(800);
        return panel;
    }

    @Test
    public void arrowTogglesTheRingAndItemZeroSwitchesThePageBothKept() {
        StartHome.start(3);
        RingSidePanel panel = openRing();
        // The switch item is the first child of the ring group's second child (index 1).
        SceneObject switchItem = ((Container3d) panel.ringGroup.getChildAt(1)).getChildAt(0);

        assertEquals(0, SettingsStore.getPanelPage());
        tap(switchItem);
        assertEquals(1, SettingsStore.getPanelPage());
        // The panel's side follows the page that was switched to, here 1.
        assertEquals(1, panel.getSide());
        // item 0 now shows the page it switches back to
        assertEquals(R.drawable.ico_contact, (int) ReflectionHelpers.getField(panel.ringElement, "resId"));
        tap(switchItem);
        assertEquals(0, SettingsStore.getPanelPage());
        // Switching back also sets the stored direction to 0.
        assertEquals(0, SettingsStore.getPanelDirection());

        tap(panel.arrowElement);
        // Hiding is checked both on the panel's field and in the stored setting.
        assertFalse(panel.shown);
        assertFalse(SettingsStore.isPanelShown());
        tap(panel.arrowElement);
        assertTrue(panel.shown);
        assertTrue(SettingsStore.isPanelShown());
    }

    /** The ring turned by a drag settles back with its page shown. */
    @Test
    public void theRingTurnedAndLetGoShowsItsPage() {
        StartHome.start(3);
        final RingSidePanel panel = openRing();
        float[] centre = StartHome.screenPoint(panel.ringGroup);
        // The drag starts 450 px right of the ring's centre and moves 300 px upward in 6 steps,
        // which turns the ring rather than tapping it.
        StartHome.swipe(centre[0] + 450, centre[1] + 150, centre[0] + 450, centre[1] - 150, 6);
        assertTrue(StartHome.drawUntil(() -> !panel.ringGroup.getAnimationObjectState()));
        // curl is private, so it is read by reflection; it being visible shows that the ring
        // settled with its page shown.
        assertTrue(((SceneObject) ReflectionHelpers.getField(panel.ringElement, "curl")).visible());
    }
}
