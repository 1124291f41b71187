/*
 * Tests the render loop: which objects a frame draws and in what order, when the GLSurfaceView
 * switches between continuous and on-demand rendering, and how a change of surface size is passed
 * on. The first test builds its own scene with EngineHost and records draws through onDrawStart.
 * The second starts Home and registers a size listener with the engine cache before changing the
 * surface size.
 */
package com.galranor.C3DEngine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import com.galranor.C3DEngine.EngineHost;
import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.config.SizeChangeListener;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The render loop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SceneRendererTest {

    /**
     * A container that logs its name each time it starts drawing, so the list shows the draw
     * order.
     */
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
        // The tree is root{a, hidden{under hidden}, b} plus last; the expected order root, a, b,
        // last shows that a hidden container's whole subtree is skipped.
        EngineHost host = EngineHost.start(root, last);

        // The first size initialises the scene once, places the camera and tells the host.
        assertEquals(1, host.surfaceReady);
        assertEquals(Arrays.asList(root, last), host.scene.getObjects());
        // The camera sits at z = 1000·scaleY and the frustum height is 1920/z; with scaleY 1 that
        // is z 1000 and height 1.92.
        assertEquals(1000 * ScreenLayout.scaleY, host.scene.getCamera().position.z, 0);
        assertEquals(1920 / host.scene.getCamera().position.z, host.scene.getCamera().frustumHeight, 1e-5);
        // The same size again must not set the scene up a second time, so surfaceReady stays 1.
        host.renderer.onSurfaceChanged(null, 1080, 1920);
        assertEquals(1, host.surfaceReady);

        StartHome.drawFrame();
        assertEquals(Arrays.asList("root", "a", "b", "last"), drawn);

        // With nothing animating, the loop settles into drawing only when something is
        // invalidated.
        StartHome.drawUntil(() -> host.view.getRenderMode() == GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, host.view.getRenderMode());
        // An animating object asks for frames and keeps the loop continuous while it is drawn.
        last.setAnimationObjectState(true);
        // Marking an object animating and invalidating it switches to continuous rendering at
        // once; it stays continuous while the flag holds and falls back one frame after it is
        // cleared.
        last.invalidate();
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, host.view.getRenderMode());
        StartHome.drawFrame();
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, host.view.getRenderMode());
        last.setAnimationObjectState(false);
        StartHome.drawFrame();
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, host.view.getRenderMode());
    }

    @Test
    public void aNewSurfaceSizeRelaysTheSceneOutOnce() {
        StartHome.start(1);
        final ArrayList<String> sizes = new ArrayList<String>();
        ManagerRegistry.engineCache.register(new SizeChangeListener() {
            public void onSizeChanged(int w, int h, int oldW, int oldH) {
                sizes.add(w + "x" + h);
            }
        });
        SceneRenderer renderer = EngineState.getScene();
        // The size Home started with is not a change, so the listener hears nothing.
        renderer.onSurfaceChanged(null, StartHome.WIDTH, StartHome.HEIGHT);
        assertEquals(new ArrayList<String>(), sizes);
        // Swapped sides make landscape: boundRight becomes 1920/2 = 960 and the listener gets the
        // new width with the height between the bounds.
        renderer.onSurfaceChanged(null, StartHome.HEIGHT, StartHome.WIDTH);
        assertTrue(ScreenLayout.isLandscape);
        assertEquals(StartHome.HEIGHT / 2, ScreenLayout.boundRight);
        assertEquals(Arrays.asList(StartHome.HEIGHT + "x" + (ScreenLayout.boundTop - ScreenLayout.boundBottom)), sizes);
        for (int i = 0; i < 5; i++) {
            StartHome.drawFrame();
        }
        // Back to portrait after some frames gives exactly one more call, so each real change is
        // reported once.
        renderer.onSurfaceChanged(null, StartHome.WIDTH, StartHome.HEIGHT);
        assertEquals(2, sizes.size());
    }
}
