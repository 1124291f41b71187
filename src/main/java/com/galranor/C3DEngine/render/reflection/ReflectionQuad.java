/*
 * Draws one textured rectangle, two triangles of six vertices, into whatever framebuffer is bound,
 * using the static matrices ReflectionElement.drawFrame prepares. The constructor fills direct
 * buffers with a 12×12 square; updateAspect rescales its width to the target's aspect, and draw
 * clears, uploads the combined matrix and draws.
 */
package com.galranor.C3DEngine.render.reflection;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.galranor.C3DEngine.common.shader.Shader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ReflectionQuad {

	protected FloatBuffer vertexBuffer;
	protected FloatBuffer texCoordBuffer;

	private Shader shader;
	private int segments = 6;
	private int halfSize = 6;
	private int textureId = -1;

	public ReflectionQuad() {
		// Direct native-order storage so GL can read the floats: 6 vertices × 3 floats × 4 bytes.
		ByteBuffer vbb = ByteBuffer.allocateDirect(segments * 3 * 4);
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.position(0);

		ByteBuffer vbb2 = ByteBuffer.allocateDirect(segments * 2 * 4);
		vbb2.order(ByteOrder.nativeOrder());
		texCoordBuffer = vbb2.asFloatBuffer();
		texCoordBuffer.position(0);

		initBuffers();
	}

	public void setShader(Shader shader) {
		this.shader = shader;
	}

	public void setTextureId(int textureId) {
		this.textureId = textureId;
	}

	private void initBuffers() {
		float[] vertices = {
				-halfSize, +halfSize, 0f,
				-halfSize, -halfSize, 0f,
				+halfSize, +halfSize, 0f,
				+halfSize, +halfSize, 0f,
				-halfSize, -halfSize, 0f,
				+halfSize, -halfSize, 0f,
		};

		vertexBuffer.put(vertices);

		float[] textures = {
				0, 1,
				0, 0,
				1, 1,
				1, 1,
				0, 0,
				1, 0
		};

		texCoordBuffer.put(textures);
		vertexBuffer.position(0);
		texCoordBuffer.position(0);
	}

	public void updateAspect(float width, float height) {
		float aspect = width / height;
		float hor = aspect * 6f;
		float[] vertices = {
			-hor, +6f, 0f,
			-hor, -6f, 0f,
			+hor, +6f, 0f,
			+hor, +6f, 0f,
			-hor, -6f, 0f,
			+hor, -6f, 0f,
		};

		// put leaves the position at 18; resetting it to 0 makes drawing start at the first
		// vertex. A 128×64 target gives aspect 2 and x at ±12.
		vertexBuffer.put(vertices).position(0);
	}

	public void draw() {

		// Runs even when no texture is set, so a textureId of -1 leaves the target cleared and
		// empty.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		Matrix.multiplyMM(ReflectionElement.spareMatrix, 0, ReflectionElement.viewProjectionMatrix, 0, ReflectionElement.modelMatrix, 0);
		GLES20.glUniformMatrix4fv(shader.muMVPMatrixHandle, 1, false, ReflectionElement.spareMatrix, 0);

		if (textureId != -1) {
			shader.glVertexPointer(3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
			shader.glTexCoordPointer(2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, segments);

			// Attribute arrays and the texture binding are reset so later draws don't inherit
			// them.
			GLES20.glDisableVertexAttribArray(shader.maPositionHandle);
			GLES20.glDisableVertexAttribArray(shader.maTextureHandle);

			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		}
	}

}
