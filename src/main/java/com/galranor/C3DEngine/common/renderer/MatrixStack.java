package com.galranor.C3DEngine.common.renderer;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.galranor.C3DEngine.api.element.Color4;

/**
 * GL 1.x style model matrix stack for the GLES 2 renderer, with a colour that nests with it:
 * glColor folds an object's alpha and default colour into what its children are drawn with.
 * rSceneMatrix is projection × view; the current model matrix sits in matrix at topIndex.
 */
public class MatrixStack {

    private static final int DEPTH = 64;

    public static float[] rProjMatrix = new float[16];
    public static float[] rVMatrix = new float[16];
    public static float[] rSceneMatrix = new float[16];
    public static float[] rMVPMatrix = new float[16];

    public static float[] matrix = new float[16 * DEPTH];
    public static int topIndex = 0;

    /** r, g, b, a from 0 to 1 per level, not premultiplied. */
    private static float[] colors = new float[4 * DEPTH];
    private static float[] temp = new float[32];

    public static void init() {
        topIndex = 0;
        Matrix.setIdentityM(matrix, 0);
        Matrix.setIdentityM(rProjMatrix, 0);
        Matrix.setIdentityM(rVMatrix, 0);
        Matrix.setIdentityM(rSceneMatrix, 0);
        colors[0] = colors[1] = colors[2] = colors[3] = 1f;
    }

    public static void glPushMatrix() {
        System.arraycopy(matrix, topIndex, matrix, topIndex + 16, 16);
        int c = topIndex / 4;
        System.arraycopy(colors, c, colors, c + 4, 4);
        topIndex += 16;
    }

    public static void glPopMatrix() {
        topIndex -= 16;
    }

    public static void glTranslatef(float x, float y, float z) {
        Matrix.translateM(matrix, topIndex, x, y, z);
    }

    public static void glRotatef(float angle, float x, float y, float z) {
        if (angle != 0) {
            Matrix.setRotateM(temp, 0, angle, x, y, z);
            Matrix.multiplyMM(temp, 16, matrix, topIndex, temp, 0);
            System.arraycopy(temp, 16, matrix, topIndex, 16);
        }
    }

    public static void glScalef(float x, float y, float z) {
        Matrix.scaleM(matrix, topIndex, x, y, z);
    }

    /**
     * Multiplies the current colour by alpha (0 to 255) and, when given, the colour (0 to 255 per
     * component).
     */
    public static void glColor(float alpha, Color4 color) {
        int c = topIndex / 4;
        float a = alpha / 255f;
        if (color != null) {
            colors[c] *= color.r / 255f;
            colors[c + 1] *= color.g / 255f;
            colors[c + 2] *= color.b / 255f;
            a *= color.a / 255f;
        }
        colors[c + 3] *= a;
    }

    /**
     * rMVPMatrix = rSceneMatrix × current model matrix, copied into target and loaded into the
     * current shader.
     */
    public static void loadMVPMatrix(float[] target) {
        Matrix.multiplyMM(rMVPMatrix, 0, rSceneMatrix, 0, matrix, topIndex);
        if (target != null) {
            System.arraycopy(rMVPMatrix, 0, target, 0, 16);
        }
        GLES20.glUniformMatrix4fv(ShaderManager.CURRENT_SHADER.muMVPMatrixHandle, 1, false, rMVPMatrix, 0);
    }

    /**
     * Loads the current colour, times alpha and color as in glColor, into the current shader,
     * premultiplied as the blend function expects.
     */
    public static void loadColor(float alpha, Color4 color) {
        int c = topIndex / 4;
        float r = colors[c], g = colors[c + 1], b = colors[c + 2];
        float a = colors[c + 3] * alpha / 255f;
        if (color != null) {
            r *= color.r / 255f;
            g *= color.g / 255f;
            b *= color.b / 255f;
            a *= color.a / 255f;
        }
        GLES20.glUniform4f(ShaderManager.CURRENT_SHADER.muColorHandle, r * a, g * a, b * a, a);
    }
}
