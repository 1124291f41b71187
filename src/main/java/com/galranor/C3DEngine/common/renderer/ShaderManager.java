package com.galranor.C3DEngine.common.renderer;

import android.opengl.GLES20;

import com.galranor.C3DEngine.common.shader.Shader;
import com.galranor.C3DEngine.common.shader.ShaderColor;

/**
 * The engine's three programs. SHADER_STANDARD draws a texture (or plain white when
 * uTextureEnabled is 0) times uColor; SHADER_COLOR draws the vertex colours alone;
 * SHADER_COLOR_TEXTURE draws the texture (or white) times the vertex colours times uColor.
 * Colours are premultiplied.
 */
public class ShaderManager {

    private static final String VERTEX =
            "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMVPMatrix * aPosition;\n"
            + "  vTextureCoord = aTextureCoord;\n"
            + "}\n";

    private static final String FRAGMENT =
            "precision mediump float;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform vec4 uColor;\n"
            + "uniform float uTextureEnabled;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  vec4 texel = mix(vec4(1.0), texture2D(sTexture, vTextureCoord), uTextureEnabled);\n"
            + "  gl_FragColor = texel * uColor;\n"
            + "}\n";

    private static final String VERTEX_COLOR =
            "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTextureCoord;\n"
            + "attribute vec4 aColor;\n"
            + "varying vec2 vTextureCoord;\n"
            + "varying vec4 vColor;\n"
            + "void main() {\n"
            + "  gl_Position = uMVPMatrix * aPosition;\n"
            + "  vTextureCoord = aTextureCoord;\n"
            + "  vColor = vec4(aColor.rgb * aColor.a, aColor.a);\n"
            + "}\n";

    private static final String FRAGMENT_COLOR =
            "precision mediump float;\n"
            + "varying vec4 vColor;\n"
            + "void main() {\n"
            + "  gl_FragColor = vColor;\n"
            + "}\n";

    private static final String FRAGMENT_COLOR_TEXTURE =
            "precision mediump float;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform vec4 uColor;\n"
            + "uniform float uTextureEnabled;\n"
            + "varying vec2 vTextureCoord;\n"
            + "varying vec4 vColor;\n"
            + "void main() {\n"
            + "  vec4 texel = mix(vec4(1.0), texture2D(sTexture, vTextureCoord), uTextureEnabled);\n"
            + "  gl_FragColor = texel * vColor * uColor;\n"
            + "}\n";

    public static Shader SHADER_STANDARD;
    public static ShaderColor SHADER_COLOR;
    public static ShaderColor SHADER_COLOR_TEXTURE;

    public static Shader CURRENT_SHADER;

    /** Builds the programs; runs on the GL thread each time a surface is created. */
    public static void init() {
        SHADER_STANDARD = new Shader(VERTEX, FRAGMENT);
        SHADER_STANDARD.create();
        SHADER_COLOR = new ShaderColor(VERTEX_COLOR, FRAGMENT_COLOR);
        SHADER_COLOR.create();
        SHADER_COLOR_TEXTURE = new ShaderColor(VERTEX_COLOR, FRAGMENT_COLOR_TEXTURE);
        SHADER_COLOR_TEXTURE.create();
        CURRENT_SHADER = null;
        enableShader(SHADER_STANDARD);
    }

    public static void enableShader(Shader shader) {
        if (CURRENT_SHADER != shader) {
            CURRENT_SHADER = shader;
            GLES20.glUseProgram(shader.id);
        }
    }
}
