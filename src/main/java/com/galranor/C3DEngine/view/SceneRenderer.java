/*
 * Drives a GLSurfaceView: onSurfaceCreated sets fixed GL state and records the GL thread,
 * onSurfaceChanged sets the viewport and, on its first call, sets up the scene and camera, and
 * onDrawFrame advances tweens, notifies the engine listener and draws every scene object in list
 * order. Camera values feed updateMatrices, which writes the projection, view and combined
 * matrices into MatrixStack's static fields that drawing reads. Rendering stays continuous while
 * requestRender is called or objects report animation, and falls back to when-dirty mode after a
 * frame with none. setScene must be called before the surface changes, because the scene is used
 * there without a null check.
 */
package com.galranor.C3DEngine.view;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Build;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.view.SceneGraph;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.view.GameEngine;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.tips.TipsManager;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 执行GL渲染操作的类
 *
 */
public class SceneRenderer implements GLSurfaceView.Renderer {
    /**
     * Zero until onSurfaceCreated or onSurfaceChanged stores the GL thread's id; isGlThread
     * compares against it.
     */
    public static long glThreadId = 0;
    public static boolean hasSdk9 = false;
    public static String hashKey = "YOUR_APP_KEY";
    public static int counter = 0;
    public String tag = "Renderer";
    boolean enabled = true;
    /** engine */
    private GameEngine engine;
    /* world */
    private SceneGraph world;
    /* scene whose objects are drawn each frame */
    private Scene scene;
    /* surface view */
    private GLSurfaceView surfaceView;
    /**
     * Width divided by height, set by updateViewport and setScreenSize; it scales the frustum
     * width in updateMatrices and pushOffsetView.
     */
    private float aspect;
    private boolean animating = false;
    private long elapsedTime = 0;
    private float progress = 0;
    /** 当前帧是否有动画对象 */
    protected boolean hasAnimation = false;
    /** 未完成动画绘制期间需要立即呈现的任务 */
    protected boolean hasHighPriorityAnimation = false;
    boolean dirty = false;
    /**
     * Incremented by requestRender and requestHighPriorityRender.
     */
    private int renderRequests = 0;
    private long animStartTime;
    /**
     * True until the first onSurfaceChanged has initialized the scene and camera.
     */
    private boolean needsInit = true;
    private boolean depthTestEnabled = false;
    /**
     * Buffer that pushOffsetView writes the offset view-projection into, while savedSceneMatrix
     * holds the matrix it replaced.
     */
    private float[] tempSceneMatrix = new float[16];
    private float[] savedSceneMatrix;
    private ActivityManager activityManager;
    private ActivityManager.MemoryInfo memoryInfo;

    /**
     * Registers this renderer and a new SceneGraph with EngineState, so EngineState's context must
     * already be available. The scene is not set here.
     */
    public SceneRenderer(GameEngine engine, GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        hasSdk9 = (Build.VERSION.SDK_INT >= 9);
        MatrixStack.init();
        this.engine = engine;
        world = new SceneGraph();
        EngineState.setScene(this);
        EngineState.setRenderer(world);
        activityManager = (ActivityManager) EngineState.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        memoryInfo = new ActivityManager.MemoryInfo();

    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on every surface creation, since a new GL context has none of the earlier shaders.
        ShaderManager.init();
        //  render setting
        GLES20.glClearDepthf(1.0f);
        // LEQUAL lets a fragment at the same depth as the stored one pass, with the depth buffer
        // cleared to 1.0.
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);
        GLES20.glDepthRangef(0.0f, 1.0f);

        GLES20.glDepthMask(true);

        GLES20.glEnable(GLES20.GL_BLEND);
        // The source colour is added unscaled and only the destination is scaled by the source
        // alpha, so drawn colours are expected premultiplied by alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        //front face define
        GLES20.glFrontFace(GLES20.GL_CCW);
        // With counter-clockwise front faces, back faces are the clockwise-wound ones; culling
        // applies only while GL_CULL_FACE is enabled.
        GLES20.glCullFace(GLES20.GL_BACK);

        /* Thread id of rendering thread */
        glThreadId = Thread.currentThread().getId();
    }

    /**
     * Sets the viewport; when the surface size changed, updates the screen layout
     * and the camera, initializing the scene on the first change.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        glThreadId = Thread.currentThread().getId();

        // Only the first size, or a real change against the size stored in ScreenLayout, updates
        // layout and camera. ScreenLayout outlives a recreated activity, whose new renderer still
        // has to set its scene up. The viewport above is set every time.
        if (needsInit || ScreenLayout.screenWidth != width || ScreenLayout.screenHeight != height) {

            // Orientation before the new size is stored, compared after setScreenSize to detect a
            // rotation.
            boolean isLaunchSceneOrientationChanged = ScreenLayout.isLandscape;
            ScreenLayout.setScreenSize(width, height);

            if (needsInit) {
                scene.initialize();
                setClipPlanes(14000, 1);
                setAnimating(true);
                // The camera distance scales with the layout, e.g. scaleY 1.5 gives z 1500, and a
                // 1920-pixel height then gives frustumHeight 1920 / 1500 = 1.28.
                scene.getCamera().position.z = 1000 * ScreenLayout.scaleY;
                scene.getCamera().frustumHeight = ScreenLayout.screenHeight / scene.getCamera().position.z;
                // Called only after the camera is placed, so the engine sees final camera values.
                engine.onSurfaceReady();
                needsInit = false;
                // Builds the matrices from the camera values just set, e.g. aspect 1080 / 1920 =
                // 0.5625.
                updateViewport(width, height);

            } else {
                updateViewport(width, height);
                // The cache bounds follow the new layout only on later size changes; the first
                // change goes through onSurfaceReady instead.
                ManagerRegistry.engineCache.setBounds(ScreenLayout.boundTop, ScreenLayout.boundBottom, ScreenLayout.boundLeft, ScreenLayout.boundRight);

                // Shows the tip only when the landscape flag flipped across this resize, not for a
                // same-orientation size change.
                if (isLaunchSceneOrientationChanged != ScreenLayout.isLandscape) {
                    // 需要通知
                    TipsManager.show(13);
                }

            }
        }
    }

    /**
     * Must run after the camera z is set, since frustumHeight divides the pixel height by it.
     */
    private void updateViewport(int width, int height) {
        aspect = (float) width / height;
        scene.getCamera().frustumHeight = height / scene.getCamera().position.z;
        updateMatrices();
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    /**
     * Always true, so onDrawFrame's mode switch depends only on hasAnimation.
     */
    public boolean isRenderable() {
        return true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Only colour is cleared per frame; the depth buffer is cleared by enableDepthTest and
        // disableDepthTest.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Reset before drawing so that only objects reported or requestRender calls made during
        // this frame keep the loop continuous.
        hasAnimation = false;
        hasHighPriorityAnimation = false;

        // Tweens advance and the listener runs before drawing, so objects draw with this frame's
        // values.
        TweenManager.updateAll();
        EngineState.getListener().onFrame();

        dispatchDrawObjects();

        // 在GLES20中我们可以自己控制渲染的模式，由于动画连贯的需要。增加为连续渲染，当一帧的动画没有了。然后切换为脏渲染模式
        if (!hasAnimation || !isRenderable()) {
            setRenderModeWhenDirty();
        }
    }

    /**
     * Note the order, far then near. Only camera fields change; the projection picks them up at
     * the next updateMatrices.
     */
    public void setClipPlanes(float far, float near) {
        scene.getCamera().far = far;
        scene.getCamera().near = near;
    }

    protected void dispatchDrawObjects() {
        ArrayList<SceneObject> scObjects = scene.getObjects();

        // Objects are drawn in list order, so later ones are drawn last; pickObject scans the same
        // list in reverse.
        for (SceneObject sceneObject : scObjects) {
            sceneObject.dispatchDraw();
        }
    }

    /**
     * Flags are OR-accumulated over the frame, and high priority counts only for an object that is
     * also an animation object.
     */
    public void updateAnimationFlags(SceneObject object) {
        hasAnimation |= object.isAnimationObject;
        if (object.isAnimationObject && object.isHighPriorityAnimationObject) {
            hasHighPriorityAnimation = true;
        }

    }

    /**
     * The depth buffer is cleared before enabling, so depth written earlier cannot hide what is
     * drawn next.
     */
    public void enableDepthTest() {
        depthTestEnabled = true;
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    public void disableDepthTest() {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
    }

    /**
     * The bitmap region at the given offsets must lie inside the texture; the texture stays bound
     * afterwards.
     */
    public void updateTexture(int textureId, Bitmap bmp, int xOffset, int yOffset) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, xOffset, yOffset, bmp);
    }

    /**
     * Storage is allocated with null data, so the contents are undefined until updateTexture fills
     * them; filtering is linear and edges clamp.
     */
    public int createTexture(int width, int height, boolean usingAlpha) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);

        final int textureId = textures[0];

        int type = GLES20.GL_TEXTURE_2D;

        GLES20.glBindTexture(type, textureId);
        GLES20.glTexImage2D(type, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        return textureId;
    }

    /**
     * Allocates RGBA storage at the bitmap's size, then uploads the whole bitmap at 0, 0 into it.
     */
    public int createTextureFromBitmap(Bitmap bmp, boolean usingAlpha) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);

        final int textureId = textures[0];

        int type = GLES20.GL_TEXTURE_2D;

        GLES20.glBindTexture(type, textureId);
        GLES20.glTexImage2D(type, 0, GLES20.GL_RGBA, bmp.getWidth(), bmp.getHeight(), 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        android.opengl.GLUtils.texSubImage2D(type, 0, 0, 0, bmp);

        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        return textureId;
    }

    public void deleteTexture(int textureId) {
        int[] textures = new int[1];

        textures[0] = textureId;
        GLES20.glDeleteTextures(1, textures, 0);
    }

    /**
     * Same steps as updateViewport, open to callers outside this class.
     */
    public void setScreenSize(int width, int height) {
        aspect = (float) width / height;
        scene.getCamera().frustumHeight = height / scene.getCamera().position.z;
        updateMatrices();
    }

    public void setViewport(int width, int height) {
        setScreenSize(width, height);
    }

    /** Counts the object as drawn this frame, so its animation state keeps the loop running. */
    public void addRenderable(SceneObject object) {
        updateAnimationFlags(object);
    }

    public void addToScene(SceneObject object) {
        addRenderable(object);
    }

    /** Moves what is drawn next by x, y in the current model matrix. */
    public void translate(float x, float y) {
        MatrixStack.glTranslatef(x, y, 0);
    }

    /**
     * Each save must be matched by a restore, since the calls push and pop MatrixStack's model
     * matrix.
     */
    public void save() {
        MatrixStack.glPushMatrix();
    }

    public void restore() {
        MatrixStack.glPopMatrix();
    }

    public void pushState() {
        save();
    }

    public void popState() {
        restore();
    }

    /** Makes sure changes made so far reach the screen with another frame. */
    public void flush() {
        requestRender();
    }

    public void updateMatrices() {
        // Half extents come from the camera, e.g. frustumHeight 1.28 and aspect 0.5625 give half
        // height 0.64 and half width 0.36.
        final float worldHalfHeight = scene.getCamera().frustumHeight / 2.0f;
        final float worldHalfWidth = worldHalfHeight * aspect;

        //Projection Matrix
        GLMatrix.frustum(MatrixStack.rProjMatrix, 0, -worldHalfWidth, worldHalfWidth, -worldHalfHeight, worldHalfHeight, scene.getCamera().near, scene.getCamera().far);

        //View Matrix
        GLMatrix.lookAt(MatrixStack.rVMatrix, 0, scene.getCamera().position.x, scene.getCamera().position.y, scene.getCamera().position.z, scene.getCamera().target.x, scene.getCamera().target.y, scene.getCamera().target.z, scene.getCamera().up.x, scene.getCamera().up.y, scene.getCamera().up.z);

        //View * Projection Matrix
        GLMatrix.multiply(MatrixStack.rSceneMatrix, 0, MatrixStack.rProjMatrix, 0, MatrixStack.rVMatrix, 0);
    }

    /**
     * Must be paired with popOffsetView, as a second call first would save the temp buffer and
     * lose the original matrix. Eye and target both move by the offset while the frustum window
     * moves by offset / z, e.g. offsetX 300 at z 1500 gives 0.2.
     */
    public void pushOffsetView(float offsetX, float offsetY) {
        savedSceneMatrix = MatrixStack.rSceneMatrix;
        MatrixStack.rSceneMatrix = tempSceneMatrix;

        final float worldHalfHeight = scene.getCamera().frustumHeight / 2.0f;
        final float projOffsetX = offsetX / scene.getCamera().position.z;
        final float projOffsetY = offsetY / scene.getCamera().position.z;
        final float worldHalfWidth = worldHalfHeight * aspect;

        //Projection Matrix
        GLMatrix.frustum(MatrixStack.rProjMatrix, 0, -worldHalfWidth - projOffsetX, worldHalfWidth - projOffsetX, -worldHalfHeight - projOffsetY, worldHalfHeight - projOffsetY, scene.getCamera().near, scene.getCamera().far);

        //View Matrix
        GLMatrix.lookAt(MatrixStack.rVMatrix, 0, offsetX, offsetY, scene.getCamera().position.z, offsetX, offsetY, scene.getCamera().target.z, scene.getCamera().up.x, scene.getCamera().up.y, scene.getCamera().up.z);

        //View * Projection Matrix
        GLMatrix.multiply(MatrixStack.rSceneMatrix, 0, MatrixStack.rProjMatrix, 0, MatrixStack.rVMatrix, 0);
    }

    /**
     * Restores only the scene matrix; the projection and view matrices keep the offset values
     * until updateMatrices runs again.
     */
    public void popOffsetView() {
        MatrixStack.rSceneMatrix = savedSceneMatrix;
    }

    /**
     * The start time and elapsed time are reset only when animation is switched on.
     */
    public void setAnimating(boolean val) {
        animating = val;
        if (animating) {
            animStartTime = System.currentTimeMillis();
            elapsedTime = 0;
        }
    }

    /** Mark dirty flag */
    public void markDirty() {
        dirty = true;
    }

    /**
     * Picking object which is intersect with (x, y) and return it
     * @param x
     * @param y
     * @return selected object
     */
    public SceneObject pickObject(float x, float y) {
        // Returns the first hit from the last object backwards, or null when nothing is hit or the
        // scene is empty.
        SceneObject go = null;
        // check from the last drawn object to the first
        for (int i = scene.getObjects().size() - 1; i > -1; i--) {
            SceneObject result = ((SceneObject) scene.getObjects().get(i)).getHittingTarget(x, y, false);
            if (result != null) {
                go = result;
                break;
            }
        }

        return go;
    }

    /**
     * when dirty mode stops the rendering loop
     */
    public void setRenderModeWhenDirty() {
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * continuous mode does not stop the rendering loop
     */
    public void setRenderModeContinuous() {
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    /**
     * Requesting rendering
     */
    public void requestRender() {
        // Setting hasAnimation also keeps the current frame's check in onDrawFrame from dropping
        // to when-dirty mode.
        hasAnimation = true;
        renderRequests += 1;

        // The mode is set only when it differs, so repeated requests do not call setRenderMode
        // again.
        if (!isContinuousMode()) {
            setRenderModeContinuous();
        }
    }

    /**
     * 需要立即渲染的动画
     */
    public void requestHighPriorityRender() {
        // As requestRender, but also marks this frame as having a high-priority animation.
        hasAnimation = true;
        hasHighPriorityAnimation = true;
        renderRequests += 1;

        if (!isContinuousMode()) {
            setRenderModeContinuous();
        }
    }

    private boolean isContinuousMode() {
        return surfaceView.getRenderMode() == GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    }


    /**
     * Check its thread
     * @return result
     */
    public static boolean isGlThread() {
        // Before the surface is created glThreadId is still zero, so the check depends on it
        // having been recorded.
        return Thread.currentThread().getId() == glThreadId;
    }

}
