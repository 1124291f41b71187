/*
 * Forwards each call unchanged to android.opengl.Matrix, so every matrix is a 16-float
 * column-major array read from the given offset.
 */
package com.galranor.C3DEngine.view;

import android.opengl.Matrix;

/**
 * The engine's names for the android.opengl.Matrix operations it uses.
 */
public class GLMatrix {

    public static void frustum(float[] m, int offset, float left, float right, float bottom, float top, float near, float far) {
        // Writes a perspective projection for the frustum between the near and far planes.
        Matrix.frustumM(m, offset, left, right, bottom, top, near, far);
    }

    public static void lookAt(float[] m, int offset, float eyeX, float eyeY, float eyeZ, float centerX, float centerY,
                              float centerZ, float upX, float upY, float upZ) {
        // Writes a view matrix for an eye at eyeX..eyeZ, looking at the center point, with the
        // given up direction.
        Matrix.setLookAtM(m, offset, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    /** result = lhs × rhs. */
    public static void multiply(float[] result, int resultOffset, float[] lhs, int lhsOffset, float[] rhs, int rhsOffset) {
        Matrix.multiplyMM(result, resultOffset, lhs, lhsOffset, rhs, rhsOffset);
    }

    /**
     * Same as multiply.
     */
    public static void multiplyMM(float[] result, int resultOffset, float[] lhs, int lhsOffset, float[] rhs, int rhsOffset) {
        multiply(result, resultOffset, lhs, lhsOffset, rhs, rhsOffset);
    }
}
