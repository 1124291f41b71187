package com.galranor.C3DEngine.view;

import static org.junit.Assert.assertEquals;

import android.opengl.GLSurfaceView;

import com.galranor.C3DEngine.EngineHost;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 3, job 1: the render loop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SceneRendererTest {

    static Container3d node(final String name, final ArrayList<String> drawn) {
        return new Container3d() {
            @Override
            public void onDrawStart() {
                drawn.add(name);
            }
        };
    }

    @Test
    public void drawsTheSceneInOrderAndFallsToWhenDirtyWhenNothingAnimates() {
        ArrayList<String> drawn = new ArrayList<String>();
        Container3d root = node("root", drawn);
        root.addChild(node("a", drawn));
        Container3d hidden = node("hidden", drawn);
        hidden.addChild(node("under hidden", drawn));
        hidden.visible(false);
        root.addChild(hidden);
        root.addChild(node("b", drawn));
        Container3d last = node("last", drawn);
        EngineHost host = EngineHost.start(root, last);

        // The first size initialises the scene once, places the camera and tells the host.
        assertEquals(1, host.surfaceReady);
        assertEquals(Arrays.asList(root, last), host.scene.getObjects());
        assertEquals(1000 * ScreenLayout.scaleY, host.scene.getCamera().position.z, 0);
        assertEquals(1920 / host.scene.getCamera().position.z, host.scene.getCamera().frustumHeight, 1e-5);
        host.renderer.onSurfaceChanged(null, 1080, 1920);
        assertEquals(1, host.surfaceReady);

        host.frame();
        assertEquals(Arrays.asList("root", "a", "b", "last"), drawn);

        host.drawUntil(() -> host.view.getRenderMode() == GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, host.view.getRenderMode());
        // An animating object asks for frames and keeps the loop continuous while it is drawn.
        last.setAnimationObjectState(true);
        last.invalidate();
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, host.view.getRenderMode());
        host.frame();
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, host.view.getRenderMode());
        last.setAnimationObjectState(false);
        host.frame();
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, host.view.getRenderMode());
    }
}
