/*
 * Samples colors from a source texture and hands them to a set of animated slices. attach renders
 * the source into a small shared off-screen framebuffer through drawFrame and ReflectionQuad, then
 * reads back a 4×4 grid of 16 colors and gives one to each ReflectionSlice. onDrawStart keeps
 * asking for frames while any slice animates, then posts release, which puts the element back into
 * a static pool. The framebuffer, its texture and the circular mask texture are static and shared;
 * activeList tracks attached elements so those GL objects are freed only when the last one
 * releases.
 */
package com.galranor.C3DEngine.render.reflection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.shell.VInformation;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.common.shader.Shader;
import com.galranor.C3DEngine.render.Group3d;
import com.peldevia.launcher3d.effect.framebuffer.FrameBuffer;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import java.nio.IntBuffer;
import java.util.ArrayList;

public class ReflectionElement extends Group3d {

    private ReflectionResource resource;

    private boolean rendered = false;
    /**
     * Filled on the first attach with one slice per sampled color and kept across pool reuse, so
     * its size must match the 16 colors readPixels returns.
     */
    private ArrayList slices = new ArrayList();

    private static FrameBuffer frameBuffer;
    private static TextureElement reflectTexture;
    private static TextureElement maskTexture;
    private static ReflectionQuad quad;

    private int textureSize = 128;

    /**
     * Elements attached and not yet released; the shared static GL objects are freed only when
     * this becomes empty.
     */
    private static ArrayList activeList = new ArrayList();
    private static ArrayList pool = new ArrayList();

    /**
     * Takes a pooled element when one exists, otherwise builds one; either way attach runs, so the
     * element is registered as active and resampled from the given source.
     */
    public static ReflectionElement obtain(TextureElement reflectionSource) {
        ReflectionElement element;
        if (pool.isEmpty()) {
            element = new ReflectionElement();
            element.attach(reflectionSource);
        } else {
            element = (ReflectionElement) pool.remove(0);
            element.attach(reflectionSource);
        }
        return element;
    }

    private void recycle() {
        pool.add(this);
    }

    public ReflectionElement() {
        super(16, 32, 32, 32, null, true);
        useVBO(false);
    }

    /**
     * Issues GL calls, so the GL context must be current. After the last release has deleted the
     * shared mask and framebuffer, this recreates them before sampling.
     */
    public void attach(TextureElement reflectionSource) {
        rendered = false;
        activeList.add(this);
        if (maskTexture == null) {
            maskTexture = EngineState.getRenderer().loadTexture(createMaskBitmap(), true);
        }
        if (frameBuffer == null) {
            reflectTexture = createTexture(textureSize, textureSize);
            frameBuffer = ManagerRegistry.frameBufferPool.obtainFrameBuffer(textureSize, textureSize);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.fbo);
            // The texture becomes color attachment 0, so anything drawn while this FBO is bound
            // lands in reflectTexture.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, reflectTexture.id, 0);
        }
        // Added again on every attach; release empties the texture list, so it does not grow
        // across pool reuse.
        textures().addElement(maskTexture);
        int[] pixels = renderReflection(reflectionSource);
        if (slices.size() == 0) {
            for (int i = 0; i < pixels.length; i++) {
                ReflectionSlice slice = new ReflectionSlice(getVertex(i));
                slice.setColor(pixels[i]);
                slices.add(slice);
            }
        } else {
            // Reuse path: recoloring each slice by index needs pixels to hold at least as many
            // entries as slices.
            int count = slices.size();
            for (int i = 0; i < count; i++) {
                ReflectionSlice slice = (ReflectionSlice) slices.get(i);
                slice.reset();
                slice.setColor(pixels[i]);
            }
        }
    }

    @Override
    public void onDrawStart() {
        super.onDrawStart();
        if (!rendered) {
            boolean hasItem = false;
            for (Object o : slices) {
                ReflectionSlice slice = (ReflectionSlice) o;
                if (slice.isAnimating()) hasItem = true;
            }
            if (hasItem) {
                invalidate();
            } else {
                // Set before posting, so frames drawn before release runs do not post it again.
                rendered = true;
                EngineState.getListener().post(new Runnable() {
                    @Override
                    public void run() {
                        release();
                    }
                });
            }
        }
    }

    final void release() {
        // Leaving activeList before the size check lets the last element's own release return the
        // framebuffer to its pool and delete both textures; nulling them makes the next attach
        // recreate them.
        activeList.remove(this);
        if (activeList.size() == 0) {
            if (frameBuffer != null) {
                ManagerRegistry.frameBufferPool.recycleFrameBuffer(frameBuffer);
                frameBuffer = null;
            }
            if (reflectTexture != null) {
                EngineState.getRenderer().deleteTexture(reflectTexture);
                reflectTexture = null;
            }
            if (maskTexture != null) {
                EngineState.getRenderer().deleteTexture(maskTexture);
                maskTexture = null;
            }
        }
        textures().removeAll();
        if (resource != null) {
            resource.release();
        }
        this.removeFromParent();
        recycle();
    }

    /**
     * Reads the whole framebuffer, then picks a 4×4 grid. With 128×128, x and y are 21, so k =
     * (i+1)·21·128 + (j+1)·21 runs from row 21, column 21 to row 84, column 84, inside the 16384
     * pixels.
     */
    private int[] readPixels(FrameBuffer fb) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fb.fbo);
        int w = fb.width;
        int h = fb.height;
        int size = w * h;
        int pixels[] = new int[size];

        int x = fb.width / 6;
        int y = fb.height / 6;

        IntBuffer colorBuffer = IntBuffer.wrap(pixels);
        colorBuffer.position(0);
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, colorBuffer);
        
        int[] colors = new int[16];
        int index = 0;

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                int k = (i + 1) * x * w + (j + 1) * y;
                int color = pixels[k];
                // Keeps bits 24–31 and 8–15 and swaps bits 0–7 with bits 16–23, trading the red
                // and blue bytes of the RGBA readback.
                color = color & 0xFF00FF00 | ((color << 16) & 0x00FF0000) | ((color >> 16) & 0x0000FF);
                colors[index] = color;
                index++;
            }
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return colors;
    }

    private int[] renderReflection(TextureElement reflectionSource) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.fbo);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        drawFrame(reflectionSource.id, frameBuffer.fbo, ShaderManager.SHADER_STANDARD, textureSize, textureSize);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // drawFrame set the viewport to the texture size; this puts it back to the screen size.
        GLES20.glViewport(0, 0, VInformation.getScreenWidth(), VInformation.getScreenHeight());
        return readPixels(frameBuffer);
    }

    public static TextureElement createTexture(int width, int height) {
        TextureElement texture = EngineState.getRenderer().createTexture(width, height, false);
        texture.width = width;
        texture.height = height;
        return texture;
    }

    /**
     * Transparent 32×32 bitmap holding an anti-aliased opaque white circle of radius 15 centred at
     * (16,16).
     */
    private Bitmap createMaskBitmap() {
        Bitmap bmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(16f, 16f, 15f, paint);
        return bmap;
    }

    /**
     * Scratch matrices shared with ReflectionQuad.draw, which reads viewProjectionMatrix and
     * modelMatrix and writes the combined matrix into spareMatrix; drawFrame must fill them first.
     */
    public static float[] viewMatrix = new float[16];
    public static float[] projectionMatrix = new float[16];
    public static float[] viewProjectionMatrix = new float[16];
    public static float[] spareMatrix = new float[16];
    public static float[] modelMatrix = new float[16];

    /**
     * Camera at z=6 looking at the origin, frustum ±ratio by ±1 at near distance 1; at distance 6
     * the view spans ±6·ratio by ±6, exactly the quad updateAspect builds, so the texture fills
     * the target. For 128×128 both spans are ±6.
     */
    public static void drawFrame(int textureId, int fbo, Shader shader, int tx, int ty) {
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 6f, 0f, 0f, 0f, 0f, 1f, 0f);
        GLES20.glViewport(0, 0, tx, ty);
        float ratio = (float) tx / ty;
        Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1, 1, 1f, 10f);
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        GLES20.glUseProgram(shader.id);
        if (quad == null) {
            quad = new ReflectionQuad();
        }
        quad.setTextureId(textureId);
        quad.setShader(shader);
        quad.updateAspect(tx, ty);
        quad.draw();
    }
}
