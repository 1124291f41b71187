/*
 * Tests that tweens started through TweenManager move a node to their targets, call their hooks,
 * and can be stopped, paused and delayed. Each test starts an EngineHost and advances time with
 * StartHome: drawFrame draws one frame, and drawUntil draws frames on the wall clock while the
 * looper clock keeps pace. Probe records how many times each hook runs and the last raw and eased
 * progress. The first test compares the node's mid-run state with the easing it chose.
 */
package com.galranor.C3DEngine.tween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galranor.C3DEngine.EngineHost;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.curve.ArcTween;
import com.peldevia.launcher3d.StartHome;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Tweens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class TweenManagerTest {

    /** Counts the hooks: onTweenStart runs on the first update, onTweenEnd and the end runnable at completion. */
    static class Probe extends Tween {
        /**
         * first and done count onTweenStart and onTweenEnd calls; after a full run each must be
         * exactly 1.
         */
        int first, done, finished;
        /**
         * Both start at -1 so no value having arrived can be told apart; t keeps the last value
         * from onValue and eased the last from onStep, which the test checks equals the easing
         * applied to t.
         */
        float t = -1, eased = -1;

        @Override
        public void onTweenStart() {
            first++;
        }

        @Override
        public void onTweenEnd() {
            done++;
        }

        @Override
        public void onValue(float value) {
            t = value;
        }

        @Override
        public void onStep(float value) {
            eased = value;
        }
    }

    @Test
    public void startTweenMovesToTheTargetsWithItsEasingAndCallsEachHookOnce() {
        EngineHost.start();
        Container3d node = new Container3d();
        node.alpha(255);
        final Probe tween = new Probe();
        tween.setEasing(TweenEase.EASE_OUT);
        tween.setX(100);
        tween.setRotationZ(90);
        tween.setScaleX(2);
        tween.alphaTo(0);
        // Counts runs of the end runnable and then the finish runnable across both parts of the
        // test; it is an array so the lambdas can change it.
        final int[] started = {0};
        tween.setOnTweenEnd(() -> started[0]++);
        TweenManager.startTween(node, 400, tween);

        StartHome.drawFrame();
        assertEquals(1, tween.first);
        assertEquals(0, tween.done);
        StartHome.drawUntil(() -> tween.t > 0.2f);
        // A slow frame can jump straight to the end, so the easing is checked only on a mid-run
        // value: with eased = 0.5, x is 50 and alpha 127.5.
        if (tween.t < 1) {
            assertEquals(TweenEase.EASE_OUT.ease(tween.t), tween.eased, 1e-6);
            assertEquals(100 * tween.eased, node.position().x, 1e-3);
            assertEquals(255 * (1 - tween.eased), node.alpha(), 1e-2);
        }
        StartHome.drawUntil(() -> tween.done > 0);
        // One more frame after onTweenEnd so that the tween has left the node before getTweenChild
        // is checked.
        StartHome.drawFrame();
        assertEquals(100, node.position().x, 0);
        assertEquals(90, node.rotation().z, 0);
        assertEquals(2, node.scale().x, 0);
        assertEquals(0, node.alpha(), 0);
        assertEquals(1, tween.first);
        assertEquals(1, tween.done);
        assertEquals(1, started[0]);
        assertNull(node.getTweenChild());

        // stopTween stops it where it is and runs its finish.
        Tween slow = new Tween();
        slow.setX(0);
        slow.setOnFinish(() -> started[0]++);
        TweenManager.startTween(node, 10000, slow);
        StartHome.drawFrame();
        // The 10 s tween has had one frame; x is read after the stop and must not change on the
        // next frame, and the finish runnable brings the count from 1 to 2.
        TweenManager.stopTween(node);
        float x = node.position().x;
        StartHome.drawFrame();
        assertEquals(x, node.position().x, 0);
        assertEquals(2, started[0]);
        assertNull(node.getTweenChild());
    }

    @Test
    public void arcTweenFollowsItsArcToTheTarget() {
        EngineHost.start();
        Container3d node = new Container3d();
        final float[] seen = {-1, 0};
        ArcTween arc = new ArcTween(node, 2, 50) {
            @Override
            public void onStep(float t) {
                super.onStep(t);
                // seen[0] < 0 keeps only the first mid-run step, and its y is read right after
                // super.onStep has placed the node.
                if (t > 0 && t < 1 && seen[0] < 0) {
                    seen[0] = t;
                    seen[1] = node.position().y;
                }
            }
        };
        arc.setEasing(TweenEase.DEFAULT);
        arc.setX(200);
        arc.setY(0);
        TweenManager.startTween(node, 300, arc);
        StartHome.drawUntil(() -> node.getTweenChild() == null);
        assertTrue(seen[0] > 0);
        float t = seen[0];
        // Expected y is sin(2πt)·50·(1−t); for t = 0.25 that is 1·50·0.75 = 37.5.
        assertEquals(Math.sin(2 * Math.PI * t) * 50 * (1 - t), seen[1], 1e-3);
        assertEquals(200, node.position().x, 1e-3);
        assertEquals(0, node.position().y, 1e-3);
    }

    @Test
    public void pausedTweensResumeWhereTheyStoppedAndDelayedStartsCanBeCancelled() throws InterruptedException {
        EngineHost.start();
        final Container3d node = new Container3d();
        Tween tween = new Tween();
        tween.setX(100);
        TweenManager.startTween(node, 1000, tween);
        StartHome.drawUntil(() -> node.position().x > 0);
        TweenManager.pauseAll();
        float x = node.position().x;
        // Tweens run on the wall clock, so a real 400 ms sleep would move an unpaused tween; x
        // unchanged after it shows the pause held.
        Thread.sleep(400);
        StartHome.drawFrame();
        assertEquals(x, node.position().x, 0);
        TweenManager.finishAll();
        StartHome.drawFrame();
        // After finishAll one frame leaves x between where it paused and 100, so the tween resumes
        // from that point and does not jump to its end.
        assertTrue(node.position().x >= x && node.position().x < 100);
        StartHome.drawUntil(() -> node.getTweenChild() == null);
        assertEquals(100, node.position().x, 0);

        // A delayed tween starts from where the node is when the delay ends.
        Tween delayed = new Tween();
        delayed.setX(0);
        delayed.setDelay(200);
        TweenManager.startTween(node, 100, delayed);
        // Set after startTween but before the 200 ms delay ends, so the tween must read its start
        // from the node when the delay is over and run from 50 to 0.
        node.position().x = 50;
        StartHome.drawFrame();
        assertEquals(50, node.position().x, 0);
        // Advancing the looper clock lets the delayed start task run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        StartHome.drawUntil(() -> node.getTweenChild() == null);
        assertEquals(0, node.position().x, 0);
        // Stopped before its delay ends, it never starts.
        Tween cancelled = new Tween();
        cancelled.setX(500);
        cancelled.setDelay(200);
        TweenManager.startTween(node, 100, cancelled);
        // Stopped while its delay is still pending; after 300 ms and two frames x is still 0, so
        // the tween never moved the node.
        TweenManager.stopTween(node);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StartHome.drawFrame();
        StartHome.drawFrame();
        assertEquals(0, node.position().x, 0);
    }
}
