/*
 * Draws a flat rectangle whose four vertex colours are rebuilt on every draw from two stored
 * 0xAARRGGBB colours and the node's alpha. drawShader selects the plain colour shader. drawElement
 * fills the colour buffer, binds it to that shader's colour attribute, and lets the parent mesh
 * draw.
 */
package com.galranor.C3DEngine.render;

import android.opengl.GLES20;

import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.common.shader.ShaderColor;

/**
 * A rectangle filled with a vertical gradient from the top colour to the bottom colour, faded
 * by its alpha.
 */
public class GradientRect extends GridMesh {

    private int topColor;
    private int bottomColor;

    public GradientRect(float width, float height) {
        super(width, height, false);
    }

    /** Colours as 0xAARRGGBB. */
    public void setColors(int topColor, int bottomColor) {
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        invalidate();
    }

    public void setGradientColors(int topColor, int bottomColor) {
        setColors(topColor, bottomColor);
    }

    @Override
    public void drawShader() {
        updateTextureState();
        ShaderManager.enableShader(ShaderManager.SHADER_COLOR);
        // With culling off, the rectangle shows from both its front and its back.
        GLES20.glDisable(GLES20.GL_CULL_FACE);
    }

    @Override
    public void drawElement() {
        // fade is alpha() divided by 255. It multiplies each colour's own alpha, so a node alpha
        // of 255 keeps the colours as they are.
        float fade = alpha() / 255f;
        // Vertices 0 and 1 are the bottom edge, 2 and 3 the top.
        setColor(0, bottomColor, fade);
        setColor(1, bottomColor, fade);
        setColor(2, topColor, fade);
        setColor(3, topColor, fade);
        ShaderColor shader = ShaderManager.SHADER_COLOR;
        // Rewinding to 0 makes the attribute pointer start at the first vertex's colour.
        vertices().colors().buffer().position(0);
        GLES20.glEnableVertexAttribArray(shader.maColor4Handle);
        GLES20.glVertexAttribPointer(shader.maColor4Handle, 4, GLES20.GL_FLOAT, false, 0, vertices().colors().buffer());
        super.drawElement();
        // Turning the attribute off after this draw keeps later draws from reading this mesh's
        // colour buffer.
        GLES20.glDisableVertexAttribArray(shader.maColor4Handle);
    }

    private void setColor(int vertex, int argb, float fade) {
        // Each byte becomes a 0 to 1 float. For example, 0x80FF0000 with fade 1 gives red 1, green
        // 0, blue 0 and alpha 128/255, about 0.5. The >>> shift keeps the alpha byte correct when
        // the top bit is set.
        vertices().colors().set(vertex, ((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f,
                (argb & 0xFF) / 255f, ((argb >>> 24) & 0xFF) / 255f * fade);
    }
}
