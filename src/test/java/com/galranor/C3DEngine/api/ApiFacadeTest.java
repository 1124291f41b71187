/*
 * Drives the api facade over a launcher started by StartHome and checks each call against the
 * objects underneath: screen info, hiding and showing the home screen, a widget scene layer that
 * takes key events, nine-patch resizing, a tween run to its end, and a paused message queue. The
 * looper is paused, so tweens advance only through StartHome.drawFrame and drawUntil, and posted
 * work runs only at the explicit idle calls.
 */
package com.galranor.C3DEngine.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.message.VMessageQueueManager;
import com.galranor.C3DEngine.api.primitives.ninepath.VNinePatchRectangle;
import com.galranor.C3DEngine.api.primitives.ninepath.VNinePathParam;
import com.galranor.C3DEngine.api.shell.VInformation;
import com.galranor.C3DEngine.api.shell.VTempleteLayerManager;
import com.galranor.C3DEngine.api.shell.VTempleteSceneCallbacks;
import com.galranor.C3DEngine.api.tween.VTween;
import com.galranor.C3DEngine.api.tween.VTweenParam;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The api facade acts on the core objects it wraps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ApiFacadeTest {

    @Test
    public void facadeActsOnTheCoreObjects() {
        // start(1) returns an activity controller; get gives the Home whose layout the later
        // checks read.
        Home home = StartHome.start(1).get();
        assertEquals(StartHome.WIDTH, VInformation.getScreenWidth());
        // Expected true from the portrait qualifier set on the class.
        assertTrue(VInformation.isVerticalMode());

        VTempleteLayerManager.hideScreen();
        assertFalse(home.getHomeLayout().getScreen().visible());
        VTempleteLayerManager.showScreen();
        assertTrue(home.getHomeLayout().getScreen().visible());

        // A widget scene is shown on a layer of its own and gets the keys until it is removed.
        final ArrayList<Integer> keys = new ArrayList<Integer>();
        VTempleteSceneCallbacks callbacks = new VTempleteSceneCallbacks();
        // The callbacks forward keys to mThis; while the scene is shown the back key sent through
        // KeyDispatcher is expected to arrive here.
        callbacks.mThis = new KeyEventListener() {
            public void onKeyDown(int keyCode, KeyEvent event) {
                keys.add(keyCode);
            }

            public void onKeyUp(int keyCode, KeyEvent event) {
            }
        };
        // The returned container is kept so removal can be checked through its parent.
        VObject3dContainer scene = VTempleteLayerManager.show(callbacks);
        KeyDispatcher.dispatchKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_BACK), keys);
        VTempleteLayerManager.remove();
        // A null parent after remove means the container was detached from its layer.
        assertNull(scene.parent());

        VNinePatchRectangle rect = new VNinePatchRectangle(200, 100, new VNinePathParam(16, 48, 16, 48, 64, 64));
        // The new size must replace the 200 by 100 given at construction, for both width and
        // height.
        rect.setSize(300, 150);
        assertEquals(300, rect.width(), 0);
        assertEquals(150, rect.height(), 0);

        final VObject3dContainer node = new VObject3dContainer();
        final int[] done = {0};
        VTweenParam param = new VTweenParam();
        param.setX(50);
        param.setEase(200);
        param.setCompleteRunnable(() -> done[0]++);
        VTween.to(node, 150, param);
        StartHome.drawUntil(() -> done[0] > 0);
        // One more frame after completion: the counter staying at 1 shows the complete runnable
        // does not fire again, and the null tween child shows the tween was dropped from the node.
        StartHome.drawFrame();
        assertEquals(50, node.position().x, 0);
        assertEquals(1, done[0]);
        assertSame(null, node.getTweenChild());

        // Queued tasks run one at each idle of the main thread, none while paused.
        final ArrayList<String> ran = new ArrayList<String>();
        VMessageQueueManager queue = new VMessageQueueManager();
        queue.pause();
        queue.post(() -> ran.add("a"));
        queue.post(() -> ran.add("b"));
        // Each empty post gives idle() a message to process before the queue goes idle, which is
        // when one queued task is expected to run.
        home.getHomeLayout().post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ran.size());
        // After resume the two idles each run one task, in post order: a, then b.
        queue.resume();
        home.getHomeLayout().post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a"), ran);
        home.getHomeLayout().post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b"), ran);
    }
}
