package com.galranor.C3DEngine.render;

import android.opengl.GLES20;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.PositionNumber3d;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.tween.child.TweenChild;
import com.galranor.C3DEngine.tween.holder.TweenChildHolder;
import com.galranor.C3DEngine.ui.config.LayoutParams;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.galranor.C3DEngine.view.TouchController;
import com.peldevia.launcher3d.utils.TouchUtils;

/**
 * Base scene node: transform (translate, rotate y, x, z, then scale), alpha 0 to 255, an
 * optional default colour, a local bounding box for touch, and the draw hooks.
 */
public class SceneObject implements TweenChildHolder {

    /** The model-view-projection matrix of the last draw; touch tests project the box with it. */
    public float[] AABB_MATRIX = new float[16];

    public boolean isAnimationObject = false;
    public boolean isHighPriorityAnimationObject = false;

    private PositionNumber3d position = new PositionNumber3d();
    private Number3d rotation = new Number3d();
    private Number3d scale = new Number3d(1, 1, 1);

    private float alpha = 255;
    private boolean visible = true;
    private boolean doubleSided = false;
    private Color4 defaultColor;

    private Container3d parent;

    private MouseListener mouseListener;
    private boolean mouseEnabled = true;
    private boolean mouseSkip = false;
    private boolean mouseAreaDynamic = false;

    private float minX, minY, minZ, maxX, maxY, maxZ;

    private TweenChild tweenChild;
    private final TextureList textures = new TextureList();
    private int displayTag;
    private Object tag;
    private LayoutParams layoutParams;
    private int priorityLevel;

    // transform

    public PositionNumber3d position() {
        return position;
    }

    public Number3d rotation() {
        return rotation;
    }

    public Number3d scale() {
        return scale;
    }

    /**
     * Turns a point given in this object's space into scene space and returns the same instance.
     */
    public Number3d localToGlobal(Number3d point) {
        SceneObject node = this;
        while (node != null) {
            transformPoint(point, node.position, node.rotation, node.scale);
            node = node.parent;
        }
        return point;
    }

    /**
     * Turns a scene point into this object's space (the space of its children) and returns the
     * same instance.
     */
    public Number3d globalToLocal(Number3d point) {
        if (parent != null) {
            parent.globalToLocal(point);
        }
        point.x -= position.x;
        point.y -= position.y;
        point.z -= position.z;
        point.rotateDegressY(-rotation.y);
        point.rotateDegressX(-rotation.x);
        point.rotateDegressZ(-rotation.z);
        point.x = scale.x != 0 ? point.x / scale.x : 0;
        point.y = scale.y != 0 ? point.y / scale.y : 0;
        point.z = scale.z != 0 ? point.z / scale.z : 0;
        return point;
    }

    public Number3d globalRotationToLocal(Number3d value) {
        SceneObject node = this;
        while (node != null) {
            value.x -= node.rotation.x;
            value.y -= node.rotation.y;
            value.z -= node.rotation.z;
            node = node.parent;
        }
        return value;
    }

    public Number3d localRotationToGlobal(Number3d value) {
        SceneObject node = this;
        while (node != null) {
            value.x += node.rotation.x;
            value.y += node.rotation.y;
            value.z += node.rotation.z;
            node = node.parent;
        }
        return value;
    }

    public Number3d localScaleToGlobal(Number3d value) {
        SceneObject node = this;
        while (node != null) {
            value.x *= node.scale.x;
            value.y *= node.scale.y;
            value.z *= node.scale.z;
            node = node.parent;
        }
        return value;
    }

    public Number3d globalScaleToLocal(Number3d value) {
        SceneObject node = this;
        while (node != null) {
            value.x = node.scale.x != 0 ? value.x / node.scale.x : 0;
            value.y = node.scale.y != 0 ? value.y / node.scale.y : 0;
            value.z = node.scale.z != 0 ? value.z / node.scale.z : 0;
            node = node.parent;
        }
        return value;
    }

    /** Scales, turns z, x, y and moves the point as an object with this transform does. */
    static void transformPoint(Number3d point, Number3d position, Number3d rotation, Number3d scale) {
        point.x *= scale.x;
        point.y *= scale.y;
        point.z *= scale.z;
        point.rotateDegressZ(rotation.z);
        point.rotateDegressX(rotation.x);
        point.rotateDegressY(rotation.y);
        point.x += position.x;
        point.y += position.y;
        point.z += position.z;
    }

    // bounds

    public float minX() {
        return minX;
    }

    public float minY() {
        return minY;
    }

    public float minZ() {
        return minZ;
    }

    public float maxX() {
        return maxX;
    }

    public float maxY() {
        return maxY;
    }

    public float maxZ() {
        return maxZ;
    }

    public void minX(float v) {
        minX = v;
    }

    public void minY(float v) {
        minY = v;
    }

    public void minZ(float v) {
        minZ = v;
    }

    public void maxX(float v) {
        maxX = v;
    }

    public void maxY(float v) {
        maxY = v;
    }

    public void maxZ(float v) {
        maxZ = v;
    }

    public void setAABBPX(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /** A box of the given size centred on the origin. */
    public void setAABBPX(float width, float height) {
        setAABBPX(-width / 2f, -height / 2f, 0, width / 2f, height / 2f, 0);
    }

    /** As setAABBPX, in design units scaled by ScreenLayout.scaleX. */
    public void setAABBSP(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        float s = ScreenLayout.scaleX;
        setAABBPX(minX * s, minY * s, minZ * s, maxX * s, maxY * s, maxZ * s);
    }

    /** Nodes without vertices keep the box they were given. */
    public void calAABB() {
    }

    /** Computes the box, then scales it about its centre by the given factors. */
    public void calAABB(float sx, float sy, float sz) {
        calAABB();
        float cx = (minX + maxX) / 2f, hx = (maxX - minX) / 2f * sx;
        float cy = (minY + maxY) / 2f, hy = (maxY - minY) / 2f * sy;
        float cz = (minZ + maxZ) / 2f, hz = (maxZ - minZ) / 2f * sz;
        setAABBPX(cx - hx, cy - hy, cz - hz, cx + hx, cy + hy, cz + hz);
    }

    /**
     * Whether the scene point (centred on the screen, y up) falls inside the box as it was
     * projected at the last draw: inside one of its six faces as drawn.
     */
    public boolean calTouchCollision(float x, float y) {
        if (mouseAreaDynamic) {
            calAABB();
        }
        float[] m = AABB_MATRIX;
        float halfW = ScreenLayout.screenWidth / 2f;
        float halfH = ScreenLayout.screenHeight / 2f;
        float[] sx = new float[8], sy = new float[8];
        for (int i = 0; i < 8; i++) {
            float px = (i & 1) == 0 ? minX : maxX;
            float py = (i & 2) == 0 ? minY : maxY;
            float pz = (i & 4) == 0 ? minZ : maxZ;
            float w = m[3] * px + m[7] * py + m[11] * pz + m[15];
            if (w == 0) {
                return false;
            }
            sx[i] = (m[0] * px + m[4] * py + m[8] * pz + m[12]) / w * halfW;
            sy[i] = (m[1] * px + m[5] * py + m[9] * pz + m[13]) / w * halfH;
        }
        // Each face's corners in turn; the point is inside a face when it lies on one side of
        // all four edges (a face drawn edge-on or as a point holds none).
        int[][] faces = {{0, 1, 3, 2}, {4, 5, 7, 6}, {0, 1, 5, 4}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 3, 7, 5}};
        for (int[] face : faces) {
            int left = 0, right = 0;
            for (int k = 0; k < 4; k++) {
                int a = face[k], b = face[(k + 1) % 4];
                float cross = (sx[b] - sx[a]) * (y - sy[a]) - (sy[b] - sy[a]) * (x - sx[a]);
                left += cross > 0 ? 1 : 0;
                right += cross < 0 ? 1 : 0;
            }
            if ((left == 0) != (right == 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The object under the scene point that takes touches: visible, mouse-enabled and holding a
     * mouse listener. With skipMarked set, objects marked by mouseSkip are passed over.
     */
    public SceneObject getHittingTarget(float x, float y, boolean skipMarked) {
        if (!visible || !mouseEnabled) {
            return null;
        }
        if (mouseListener != null && !(skipMarked && mouseSkip) && calTouchCollision(x, y)) {
            return this;
        }
        return null;
    }

    /** With dynamic set, the box is computed again from the current shape at every touch test. */
    public void mouseAreaDynamic(boolean dynamic) {
        mouseAreaDynamic = dynamic;
    }

    public SceneObject getHittingObjectTarget(MotionEvent event, boolean skipMarked) {
        float[] point = TouchUtils.toScenePoint(event);
        return getHittingTarget(point[0], point[1], skipMarked);
    }

    // look

    public boolean visible() {
        return visible;
    }

    public void visible(boolean visible) {
        this.visible = visible;
    }

    public void visible(Boolean visible) {
        visible(visible.booleanValue());
    }

    public float alpha() {
        return alpha;
    }

    public void alpha(float alpha) {
        this.alpha = alpha;
    }

    public void setDefaultColor(Color4 color) {
        defaultColor = color;
    }

    public Color4 getDefaultColor() {
        return defaultColor;
    }

    public void clearDefaultColor() {
        setDefaultColor(null);
    }

    public boolean doubleSidedEnabled() {
        return doubleSided;
    }

    public void doubleSidedEnabled(boolean enabled) {
        doubleSided = enabled;
    }

    /** Moves this object to the end of its parent's children, so it is drawn last. */
    public void setZOrderOnTop() {
        if (parent != null) {
            parent.children().remove(this);
            parent.children().add(this);
            invalidate();
        }
    }

    /** The textures the node's mesh draws with; slot 0 is sampled. */
    public TextureList textures() {
        return textures;
    }

    // tree and input

    public Container3d parent() {
        return parent;
    }

    /** Sets the parent link only; the parent's child list is the caller's to keep in step. */
    public void parent(Container3d parent) {
        this.parent = parent;
    }

    /** The node as seen by the api layer: itself. */
    public SceneObject getVirtualObject() {
        return this;
    }

    public void removeFromParent() {
        if (parent != null) {
            parent.removeChild(this);
        }
    }

    public void destroy() {
        removeFromParent();
    }

    /** Computes the box again and reports it to the parent. */
    public void measure() {
        calAABB();
        notifLayoutRefresh();
    }

    /** Tells the parent that this object's size or box changed. */
    public void notifLayoutRefresh() {
        if (parent != null) {
            parent.onChildMeasure(this);
        }
    }

    public void setMouseEventListener(MouseListener listener) {
        mouseListener = listener;
    }

    public MouseListener getMouseEventListener() {
        return mouseListener;
    }

    public void mouseEnabled(boolean enabled) {
        mouseEnabled = enabled;
    }

    public boolean mouseEnabled() {
        return mouseEnabled;
    }

    public void mouseSkip(boolean skip) {
        mouseSkip = skip;
    }

    /** Gives this object's mouse listener the touch focus. */
    public void setFocus() {
        TouchController.getInstance().setFocus(mouseListener);
    }

    public void onFocus() {
    }

    public void onKillFocus() {
    }

    // animation

    public void setAnimationObjectState(boolean animating) {
        isAnimationObject = animating;
    }

    public boolean getAnimationObjectState() {
        return isAnimationObject;
    }

    public void setHighPriorityAnimationObjectState(boolean animating) {
        isHighPriorityAnimationObject = animating;
    }

    /** Asks for a frame; nothing happens before the renderer exists. */
    public void invalidate() {
        SceneRenderer renderer = EngineState.getScene();
        if (renderer != null) {
            renderer.requestRender();
        }
    }

    public int getRendererPriorityLevel() {
        return priorityLevel;
    }

    public void setRendererPriorityLevel(int level) {
        priorityLevel = level;
    }

    @Override
    public TweenChild getTweenChild() {
        return tweenChild;
    }

    @Override
    public void setTweenChild(TweenChild child) {
        tweenChild = child;
    }

    // tags and layout

    public int getDisplayTag() {
        return displayTag;
    }

    public void setDisplayTag(int tag) {
        displayTag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(LayoutParams params) {
        layoutParams = params;
    }

    // draw

    public void dispatchDraw() {
        if (visible()) {
            onDrawStart();
            MatrixStack.glPushMatrix();
            draw();
            MatrixStack.glColor(alpha(), getDefaultColor());
            dispatchDrawChildren();
            MatrixStack.glPopMatrix();
            onDrawEnd();
        }
    }

    /** Draws what hangs below this object, inside its transform; a plain node has nothing. */
    void dispatchDrawChildren() {
    }

    public void onDrawStart() {
    }

    public void onDrawEnd() {
    }

    public void draw() {
        SceneRenderer renderer = EngineState.getScene();
        if (renderer != null) {
            renderer.addRenderable(this);
        }
        drawShader();
        drawMVPMatrix();
        drawElement();
    }

    /** Picks the shader and the face culling for this object. */
    public void drawShader() {
        ShaderManager.enableShader(ShaderManager.SHADER_STANDARD);
        if (doubleSided) {
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        } else {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }
    }

    /**
     * Applies this object's transform to the matrix stack and loads scene × model into the
     * current shader; the product is kept in AABB_MATRIX for touch tests.
     */
    public void drawMVPMatrix() {
        MatrixStack.glTranslatef(position.x, position.y, position.z);
        MatrixStack.glRotatef(rotation.y, 0, 1, 0);
        MatrixStack.glRotatef(rotation.x, 1, 0, 0);
        MatrixStack.glRotatef(rotation.z, 0, 0, 1);
        MatrixStack.glScalef(scale.x, scale.y, scale.z);
        MatrixStack.loadMVPMatrix(AABB_MATRIX);
    }

    /** Nodes without a mesh draw nothing themselves. */
    public void drawElement() {
    }

    /** Sets the region of a render target that this object draws into; plain nodes have none. */
    public void transferCanvas(float x, float y, float width, float height) {
    }
}
