package com.galranor.C3DEngine.render;

import android.opengl.GLES20;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.common.shader.ShaderColor;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

/**
 * A batch of quads (Item3d) in one mesh, drawn with one texture in one call. The texture is a
 * sheet of square cells of cellSize pixels; items pick their region in cells. Item colours and
 * alphas go into the vertex colours.
 */
public class Group3d extends Container3d {

    private final ArrayList<Item3d> items = new ArrayList<Item3d>();
    int cellSize;
    int textureWidth;
    int textureHeight;
    private boolean layered;
    private boolean clipEnabled;

    /** Cells of width pixels, on a texture width wide and height tall. */
    public Group3d(int count, int width, int height) {
        this(count, width, width, height, null, false);
    }

    public Group3d(int count, int cellSize, int textureWidth, int textureHeight) {
        this(count, cellSize, textureWidth, textureHeight, null, false);
    }

    public Group3d(int count, int textureWidth, int textureHeight, boolean animated) {
        this(count, textureWidth, textureWidth, textureHeight, null, animated);
    }

    /**
     * @param color    the starting colour of every item, or null for opaque white
     * @param animated whether the group keeps the frame loop running
     */
    public Group3d(int count, int cellSize, int textureWidth, int textureHeight, Color4 color, boolean animated) {
        super(count * 4, count * 2, true, true, false);
        this.cellSize = cellSize;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        for (int i = 0; i < count; i++) {
            Item3d item = new Item3d(this, i);
            for (int v = 0; v < 4; v++) {
                vertices().addVertex(0, 0, 0, 0, 0, 0, 0, -1, 255, 255, 255, 255);
            }
            MathUtils.addQuad(this, item.a, item.b, item.d, item.c);
            if (color != null) {
                item.color.set(color.a, color.r, color.g, color.b);
            }
            items.add(item);
            item.update();
        }
        setAnimationObjectState(animated);
    }

    public Item3d getItem(int index) {
        return items.get(index);
    }

    public int getItemCount() {
        return items.size();
    }

    public Item3d getChild(int index) {
        return getItem(index);
    }

    public int getChildCount() {
        return getItemCount();
    }

    public Item3d getLayer(int index) {
        return getItem(index);
    }

    /** Layered items sit one step in front of the item before them, in list order. */
    public void setLayered(boolean layered) {
        this.layered = layered;
        for (Item3d item : items) {
            item.update();
        }
    }

    boolean isLayered() {
        return layered;
    }

    /** Changes the cell size and texture size that item regions are measured in. */
    public void setItemSize(int cellSize, int textureWidth, int textureHeight) {
        this.cellSize = cellSize;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    /**
     * With clipping on, the group draws only inside the box it has now, as projected on screen;
     * items moved out of it are cut off.
     */
    public void setClipEnabled(boolean enabled) {
        clipEnabled = enabled;
        if (enabled) {
            calAABB();
        }
    }

    /** The item whose quad uses the given slice of the mesh. */
    public Item3d getVertex(int index) {
        return items.get(index);
    }

    @Override
    public void drawShader() {
        updateTextureState();
        ShaderManager.enableShader(ShaderManager.SHADER_COLOR_TEXTURE);
        if (doubleSidedEnabled()) {
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        } else {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }
    }

    @Override
    public void drawElement() {
        ShaderColor shader = (ShaderColor) ShaderManager.CURRENT_SHADER;
        for (Item3d item : items) {
            item.writeColors();
        }
        vertices().colors().buffer().position(0);
        GLES20.glEnableVertexAttribArray(shader.maColor4Handle);
        GLES20.glVertexAttribPointer(shader.maColor4Handle, 4, GLES20.GL_FLOAT, false, 0, vertices().colors().buffer());
        if (clipEnabled) {
            clip();
        }
        super.drawElement();
        if (clipEnabled) {
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }
        GLES20.glDisableVertexAttribArray(shader.maColor4Handle);
    }

    /** Limits drawing to the screen rectangle of the box, projected with this draw's matrix. */
    private void clip() {
        float[] m = AABB_MATRIX;
        float halfW = ScreenLayout.screenWidth / 2f;
        float halfH = ScreenLayout.screenHeight / 2f;
        float left = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = Float.MAX_VALUE, top = -Float.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            float px = (i & 1) == 0 ? minX() : maxX();
            float py = (i & 2) == 0 ? minY() : maxY();
            float w = m[3] * px + m[7] * py + m[15];
            float sx = (m[0] * px + m[4] * py + m[12]) / w * halfW + halfW;
            float sy = (m[1] * px + m[5] * py + m[13]) / w * halfH + halfH;
            left = Math.min(left, sx);
            right = Math.max(right, sx);
            bottom = Math.min(bottom, sy);
            top = Math.max(top, sy);
        }
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor((int) left, (int) bottom, (int) (right - left), (int) (top - bottom));
    }
}
