/*
 * Robolectric test that checks how the engine's GLSurfaceView is set up on a started Home, and
 * that pausing and resuming the activity holds a running tween and then lets it carry on. A
 * two-second tween moves a new node toward x 1000. While paused, the render mode must be
 * WHEN_DIRTY and the node must stay still through 300 ms of real time. After resume, the mode
 * returns to CONTINUOUSLY and the tween finishes from where it stopped.
 */
package com.peldevia.launcher3d.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** Home's GL surface is set up for GLES 2, and pausing and resuming Home reach the renderer and the tweens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class EngineViewTest {

    @Test
    public void pauseHoldsTheTweensAndTheLoopAndResumeTakesThemUp() throws Exception {
        ActivityController<Home> home = StartHome.start(1);
        final GLSurfaceView view = EngineState.getSurfaceView();
        // mEGLContextClientVersion is a private GLSurfaceView field, read by reflection.
        assertEquals(2, (int) ReflectionHelpers.getField(view, "mEGLContextClientVersion"));
        // translucent by default
        assertEquals(PixelFormat.TRANSLUCENT, ((ShadowSurfaceView.FakeSurfaceHolder) view.getHolder()).getRequestedFormat());

        final Container3d node = new Container3d();
        ManagerRegistry.workspace.getRootBoard().addChild(node);
        Tween tween = new Tween();
        tween.setX(1000);
        TweenManager.startTween(node, 2000, tween);
        // This waits only until the node starts moving, so the tween is still under way when Home
        // is paused.
        assertTrue(StartHome.drawUntil(() -> node.position().x > 0));

        home.pause();
        StartHome.drawFrame();
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, view.getRenderMode());
        float paused = node.position().x;
        // A real sleep rather than StartHome.pass, so wall-clock time goes by while paused.
        Thread.sleep(300);
        StartHome.drawFrame();
        assertEquals(paused, node.position().x, 0f);

        home.resume();
        StartHome.drawFrame();
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, view.getRenderMode());
        // Still short of 1000 right after resume, which shows the paused time was not counted as
        // tween progress.
        assertTrue(node.position().x < 1000);
        assertTrue(StartHome.drawUntil(() -> node.position().x == 1000));
    }
}
