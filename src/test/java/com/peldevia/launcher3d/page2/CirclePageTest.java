/*
 * Follows the bubble window's round page through one open and close. A tap on the page at rest
 * moves it to the origin, and its page is scaled so that size times scale equals the menu panel's
 * width and height. A Back key sent to Home returns the page to the place saved before the tap, at
 * scale 1.
 */
package com.peldevia.launcher3d.page2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.bubble.BubbleWindow;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The bubble's round page moves to the middle and its face grows to the menu's
 * panel when the menu opens; on Back it goes back to its place as a disc.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class CirclePageTest {

    @Test
    public void opensIntoThePanelInTheMiddleAndGoesBackToItsPlace() {
        Home home = StartHome.start(3).get();
        BubbleWindow window = ManagerRegistry.bubbleWindow;
        final CirclePage bubble = window.getBubble();
        // The place is copied only after the first animation ends, so it is the resting place the
        // page must come back to.
        assertTrue(StartHome.drawUntil(() -> !bubble.getAnimationObjectState()));
        Number3d place = bubble.position().clone();
        StartHome.tap(StartHome.screenPoint(bubble.getPage()));
        assertTrue(StartHome.drawUntil(() -> bubble.position().x == 0 && bubble.position().y == 0));
        // Size times the page's scale is the drawn extent; for a size of 100 and a 300-unit panel
        // width, the x scale would have to be 3.
        assertEquals(window.getMenu().getPanelWidth(), bubble.size * bubble.getPage().scale().x, 0.5f);
        assertEquals(window.getMenu().getPanelHeight(), bubble.size * bubble.getPage().scale().y, 0.5f);

        // Back reaches the bubble through Home's key handler, the same route as a hardware key
        // press.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> !bubble.getPage().getAnimationObjectState()));
        assertEquals(place.x, bubble.position().x, 0.5f);
        assertEquals(place.y, bubble.position().y, 0.5f);
        assertEquals(1f, bubble.getPage().scale().x, 0.01f);
    }
}
