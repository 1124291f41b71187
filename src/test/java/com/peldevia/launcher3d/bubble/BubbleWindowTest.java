package com.peldevia.launcher3d.bubble;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 5, job 11: a tap on the floating bubble opens its menu, Back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class BubbleWindowTest {

    @Test
    public void tapOpensTheMenuAndBackClosesIt() {
        Home home = StartHome.start(3).get();
        final BubbleWindow window = ManagerRegistry.bubbleWindow;
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getAnimationObjectState()));
        // The bubble's tap (at its default place the dock's pager lies over it).
        window.getBubble().getPage().getMouseEventListener().onClick(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 80, 1620, 0));
        assertTrue(StartHome.drawUntil(() -> window.expanded));

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartHome.drawFrame();
        assertFalse(window.expanded);
    }
}
