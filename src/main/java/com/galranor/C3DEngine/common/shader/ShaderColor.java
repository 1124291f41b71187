package com.galranor.C3DEngine.common.shader;

import android.opengl.GLES20;

/**
 * A program that also takes a colour per vertex.
 */
public class ShaderColor extends Shader {

    public int maColor4Handle;

    public ShaderColor(String vertexSource, String fragmentSource) {
        super(vertexSource, fragmentSource);
    }

    @Override
    protected void readHandles() {
        super.readHandles();
        maColor4Handle = GLES20.glGetAttribLocation(id, "aColor");
    }
}
