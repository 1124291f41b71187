/*
 * Robolectric test in which a GLES20 shadow replaces three GL calls: it hands out framebuffer ids
 * and records which framebuffer is bound with which colour texture. With the crossfade transition
 * chosen and the page at offset 0.5, a child node records the binding as the page draws. That
 * binding must be the cached effect framebuffer with the page slot's texture, and the screen,
 * shown as 0/0, must be bound after the frame. Two offscreen targets are then pushed one inside
 * the other and popped, with the binding and the camera's frustum height checked at each step.
 */
package com.peldevia.launcher3d.effect.framebuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES20;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.view.Scene;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.DesktopSelector;
import com.peldevia.launcher3d.carousel2.EffectManager;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.e.f.transition.CrossfadeTransition;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.util.ReflectionHelpers;

/** A page is drawn into its effect texture through the render-target stack, and the screen is bound again after. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi", shadows = RenderTargetTest.BoundTarget.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RenderTargetTest {

    /** GL as far as the targets go: framebuffer handles, and what is bound with which colour texture. */
    @Implements(GLES20.class)
    public static class BoundTarget extends ShadowGLES20 {
        /**
         * Ids start at 1, so 0 still stands for the screen's framebuffer.
         */
        static int next = 1;
        static int framebuffer;
        static int texture;

        @Implementation
        protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) {
            for (int i = 0; i < n; i++) {
                framebuffers[offset + i] = next++;
            }
        }

        @Implementation
        protected static void glBindFramebuffer(int target, int framebuffer) {
            BoundTarget.framebuffer = framebuffer;
            // Binding clears the recorded texture, so a later attach shows which texture goes with
            // the framebuffer just bound; binding 0 reads "0/0".
            BoundTarget.texture = 0;
        }

        @Implementation
        protected static void glFramebufferTexture2D(int target, int attachment, int textarget, int texture, int level) {
            // Only the texture id is kept; target, attachment, textarget and level are ignored.
            BoundTarget.texture = texture;
        }
    }

    /**
     * Formatted as framebuffer/texture, so an attachment of texture 7 to framebuffer 3 reads
     * "3/7".
     */
    private static String bound() {
        return BoundTarget.framebuffer + "/" + BoundTarget.texture;
    }

    @Test
    public void aPageDrawnToItsTextureGoesThroughTheStackAndTheScreenIsRestored() {
        StartHome.start(3);
        DesktopSelector effects = ManagerRegistry.cameraManager.workspace.effectSet;
        for (int i = 0; i < effects.getItemCount(); i++) {
            // If several items are CrossfadeTransition, the last one stays selected.
            if (effects.getItem(i) instanceof CrossfadeTransition) {
                effects.selectIndex(i);
            }
        }
        final ItemContainer page = ManagerRegistry.workspace.getCurrentPage();
        final ArrayList<String> drawnInto = new ArrayList<String>();
        page.addChild(new Container3d() {
            @Override
            public void onDrawStart() {
                drawnInto.add(bound());
            }
        });
        // Offset 0.5 puts the page halfway through a switch, where the test expects it to be drawn
        // into a texture.
        page.progress = 0.5f;
        StartHome.drawFrame();

        FrameBuffer pageTarget = EffectManager.getCachedTexture();
        TextureElement pageTexture = page.getSlot().texture;
        assertNotEquals(0, pageTarget.fbo);
        assertNotEquals(0, pageTexture.id);
        // The failure message lists every binding recorded during the frame.
        assertTrue(drawnInto.toString(), drawnInto.contains(pageTarget.fbo + "/" + pageTexture.id));
        assertEquals("0/0", bound());

        // A target pushed inside another: popping it binds the outer one again, and the last pop the screen.
        FrameBufferManager targets = ManagerRegistry.frameBufferManager;
        FrameBuffer small = targets.create(108, 192);
        TextureElement smallTexture = EngineState.getRenderer().createBlankTexture(108, 192, false);
        // The camera sits behind the private field scene, read by reflection.
        Scene.Camera camera = ReflectionHelpers.<Scene>getField(EngineState.getScene(), "scene").getCamera();
        targets.beginOffscreen(pageTarget, pageTexture);
        targets.beginOffscreen(small, smallTexture);
        assertEquals(small.fbo + "/" + smallTexture.id, bound());
        // The frustum height follows the bound target's height over the camera's z, 192 / z here,
        // and after the last pop it must return to the screen height over z.
        assertEquals(192 / camera.position.z, camera.frustumHeight, 1e-4f);
        targets.endOffscreen();
        assertEquals(pageTarget.fbo + "/" + pageTexture.id, bound());
        targets.endOffscreen();
        assertEquals("0/0", bound());
        assertEquals(StartHome.HEIGHT / camera.position.z, camera.frustumHeight, 1e-4f);
    }
}
