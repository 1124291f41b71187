package com.galranor.C3DEngine.render;

import android.opengl.GLES20;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.UvBufferManager;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.common.shader.Shader;
import com.galranor.C3DEngine.config.ScreenLayout;

import java.util.ArrayList;

/**
 * A scene node with children, drawn in list order after the node itself, and optionally a mesh:
 * vertices, triangles and textures. Mesh data may be kept in vertex buffer objects; the update
 * calls mark them for upload on the next draw.
 */
public class Container3d extends SceneObject {

    private final ArrayList<SceneObject> children = new ArrayList<SceneObject>();
    private boolean renderChildren = true;

    private final Vertices vertices;
    private final FaceBuffer faces;
    private final boolean hasUvs;
    private boolean useVBO;
    private boolean texturesEnabled = true;
    private boolean textured;

    private final int[] vbo = new int[2];
    private boolean pointsDirty = true;
    private boolean uvsDirty = true;

    public Container3d() {
        this(0, 0, false, false, false);
    }

    /**
     * @param maxVertices expected vertex count (the buffers grow past it)
     * @param maxFaces    expected triangle count
     * @param useUvs      whether the mesh carries texture coordinates
     * @param useVBO      whether positions and coordinates go through vertex buffer objects
     * @param useIndex    kept for callers; triangles are always drawn indexed
     */
    public Container3d(int maxVertices, int maxFaces, Boolean useUvs, Boolean useVBO, Boolean useIndex) {
        vertices = new Vertices(maxVertices);
        faces = new FaceBuffer(maxFaces);
        hasUvs = useUvs;
        this.useVBO = useVBO;
    }

    // children

    public void addChild(SceneObject child) {
        children.add(child);
        child.parent(this);
        invalidate();
    }

    public void addChildAt(SceneObject child, int index) {
        children.add(index, child);
        child.parent(this);
        invalidate();
    }

    public boolean removeChild(SceneObject child) {
        boolean removed = children.remove(child);
        if (removed) {
            child.parent(null);
            invalidate();
        }
        return removed;
    }

    public SceneObject removeChildAt(int index) {
        SceneObject child = children.remove(index);
        if (child != null) {
            child.parent(null);
        }
        invalidate();
        return child;
    }

    /** Puts replacement at the index of child, which leaves the container. */
    public void replaceChild(SceneObject child, SceneObject replacement) {
        int index = children.indexOf(child);
        if (index != -1) {
            children.set(index, replacement);
            child.parent(null);
            replacement.parent(this);
            invalidate();
        }
    }

    public SceneObject getChildAt(int index) {
        return children.get(index);
    }

    public int getChildIndexOf(SceneObject child) {
        return children.indexOf(child);
    }

    public int numChildren() {
        return children.size();
    }

    public ArrayList<SceneObject> children() {
        return children;
    }

    public boolean renderChildren() {
        return renderChildren;
    }

    public void renderChildren(boolean render) {
        renderChildren = render;
    }

    @Override
    public void destroy() {
        ArrayList<SceneObject> copy = new ArrayList<SceneObject>(children);
        for (SceneObject child : copy) {
            child.destroy();
        }
        if (vbo[0] != 0) {
            GLES20.glDeleteBuffers(2, vbo, 0);
            vbo[0] = 0;
            vbo[1] = 0;
        }
        super.destroy();
    }

    /** The topmost child under the point wins, then this container itself. */
    @Override
    public SceneObject getHittingTarget(float x, float y, boolean skipMarked) {
        if (!visible() || !mouseEnabled()) {
            return null;
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            SceneObject hit = children.get(i).getHittingTarget(x, y, skipMarked);
            if (hit != null) {
                return hit;
            }
        }
        return super.getHittingTarget(x, y, skipMarked);
    }

    // mesh

    public Vertices vertices() {
        return vertices;
    }

    public PointBuffer points() {
        return vertices.points();
    }

    public UvBufferManager uvs() {
        return vertices.uvs();
    }

    public FaceBuffer faces() {
        return faces;
    }

    public boolean hasUvs() {
        return hasUvs;
    }

    public boolean texturesEnabled() {
        return texturesEnabled;
    }

    public void texturesEnabled(boolean enabled) {
        texturesEnabled = enabled;
    }

    public boolean useVBO() {
        return useVBO;
    }

    public void useVBO(boolean use) {
        useVBO = use;
        pointsDirty = true;
        uvsDirty = true;
    }

    /** Marks the positions for upload on the next draw. */
    public void updatePointsVBO() {
        pointsDirty = true;
        invalidate();
    }

    public void updateUvsVBO() {
        uvsDirty = true;
        invalidate();
    }

    public void syncUpdatePointVBO() {
        updatePointsVBO();
    }

    public void syncUpdateUvsVBO() {
        updateUvsVBO();
    }

    public void moveAllPointsPX(float x, float y, float z) {
        PointBuffer points = points();
        for (int i = 0, n = points.size(); i < n; i++) {
            points.setPX(i, points.pxX(i) + x, points.pxY(i) + y, points.pxZ(i) + z);
        }
        updatePointsVBO();
    }

    public void moveAllPointsSP(float x, float y, float z) {
        float s = ScreenLayout.scaleX;
        moveAllPointsPX(x * s, y * s, z * s);
    }

    /**
     * The box of the vertices. A container without vertices covers its children's boxes, as the
     * children are placed (those with vertices are computed first); without children it keeps the
     * box it was given.
     */
    @Override
    public void calAABB() {
        PointBuffer points = points();
        int n = points.size();
        if (n == 0 && children.isEmpty()) {
            return;
        }
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < n; i++) {
            cover(box, points.pxX(i), points.pxY(i), points.pxZ(i));
        }
        for (int c = 0; n == 0 && c < children.size(); c++) {
            SceneObject child = children.get(c);
            if (child instanceof Container3d && ((Container3d) child).points().size() > 0) {
                child.calAABB();
            }
            for (int i = 0; i < 8; i++) {
                Number3d p = new Number3d((i & 1) == 0 ? child.minX() : child.maxX(),
                        (i & 2) == 0 ? child.minY() : child.maxY(), (i & 4) == 0 ? child.minZ() : child.maxZ());
                transformPoint(p, child.position(), child.rotation(), child.scale());
                cover(box, p.x, p.y, p.z);
            }
        }
        setAABBPX(box[0], box[1], box[2], box[3], box[4], box[5]);
    }

    private static void cover(float[] box, float x, float y, float z) {
        box[0] = Math.min(box[0], x);
        box[1] = Math.min(box[1], y);
        box[2] = Math.min(box[2], z);
        box[3] = Math.max(box[3], x);
        box[4] = Math.max(box[4], y);
        box[5] = Math.max(box[5], z);
    }

    /** A container without vertices whose box is still empty covers its children when touched. */
    @Override
    public boolean calTouchCollision(float x, float y) {
        if (points().size() == 0 && minX() == maxX() && minY() == maxY()) {
            calAABB();
        }
        return super.calTouchCollision(x, y);
    }

    /** Decides whether this draw samples the first texture. */
    public void updateTextureState() {
        textured = hasUvs && texturesEnabled && textures().size() > 0;
    }

    // draw

    @Override
    void dispatchDrawChildren() {
        onDrawChildStart();
        if (renderChildren()) {
            for (int i = 0; i < children.size(); i++) {
                SceneObject child = children.get(i);
                onDrawChildStart(child);
                child.dispatchDraw();
                onDrawChildEnd(child);
            }
        }
        onDrawChildEnd();
    }

    /** Given the size available to it, a laying-out container places its children. */
    public void onMeasure(int width, int height) {
    }

    /** Called when a child reports a change of its size; containers that lay out override it. */
    public void onChildMeasure(SceneObject child) {
    }

    public void onDrawChildStart() {
    }

    public void onDrawChildStart(SceneObject child) {
    }

    public void onDrawChildEnd() {
    }

    public void onDrawChildEnd(SceneObject child) {
    }

    @Override
    public void drawShader() {
        updateTextureState();
        super.drawShader();
    }

    /** Draws the triangles with the current shader, colour and first texture. */
    @Override
    public void drawElement() {
        if (faces.size() == 0) {
            return;
        }
        Shader shader = ShaderManager.CURRENT_SHADER;
        MatrixStack.loadColor(alpha(), getDefaultColor());
        if (useVBO) {
            uploadBuffers();
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo[0]);
            GLES20.glEnableVertexAttribArray(shader.maPositionHandle);
            GLES20.glVertexAttribPointer(shader.maPositionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        } else {
            points().buffer().position(0);
            shader.glVertexPointer(3, GLES20.GL_FLOAT, false, 0, points().buffer());
        }
        if (textured) {
            GLES20.glEnableVertexAttribArray(shader.maTextureHandle);
        }
        drawObject_textures();
        faces.buffer().position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, faces.size() * 3, GLES20.GL_UNSIGNED_SHORT, faces.buffer());
        GLES20.glDisableVertexAttribArray(shader.maPositionHandle);
        GLES20.glDisableVertexAttribArray(shader.maTextureHandle);
    }

    /** Binds the first texture and its coordinates, or tells the shader to draw untextured. */
    public void drawObject_textures() {
        Shader shader = ShaderManager.CURRENT_SHADER;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        if (textured) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures().get(0).textureElement.id);
            GLES20.glUniform1f(shader.muTextureEnabledHandle, 1f);
            if (useVBO) {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo[1]);
                GLES20.glVertexAttribPointer(shader.maTextureHandle, 2, GLES20.GL_FLOAT, false, 0, 0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            } else {
                uvs().buffer().position(0);
                GLES20.glVertexAttribPointer(shader.maTextureHandle, 2, GLES20.GL_FLOAT, false, 0, uvs().buffer());
            }
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUniform1f(shader.muTextureEnabledHandle, 0f);
        }
    }

    private void uploadBuffers() {
        if (vbo[0] == 0) {
            GLES20.glGenBuffers(2, vbo, 0);
            pointsDirty = true;
            uvsDirty = true;
        }
        if (pointsDirty) {
            pointsDirty = false;
            points().buffer().position(0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, points().size() * 12, points().buffer(), GLES20.GL_DYNAMIC_DRAW);
        }
        if (uvsDirty && hasUvs) {
            uvsDirty = false;
            uvs().buffer().position(0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo[1]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, uvs().size() * 8, uvs().buffer(), GLES20.GL_DYNAMIC_DRAW);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
}
