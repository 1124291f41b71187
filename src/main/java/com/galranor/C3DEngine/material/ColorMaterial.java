/*
 * Holds an RGBA color as four channels and, when constructed, packs them into a float buffer of
 * normalized values, then marks itself released and notifies its owning renderer through the base
 * class.
 */
package com.galranor.C3DEngine.material;

import com.galranor.C3DEngine.render.Renderer;
import com.peldevia.launcher3d.utils.MathUtils;

import java.nio.FloatBuffer;

/**
 * color material that supplies color info to the renderer.
 * 
 */
public class ColorMaterial extends Material {
	// color channels, 0-255
	private short red, green, blue, alpha;

	private FloatBuffer buffer;

	public ColorMaterial( int red, int green, int blue, int alpha, Renderer owner ) {
		super( owner );
		this.red = ( short ) red;
		this.green = ( short ) green;
		this.blue = ( short ) blue;
		this.alpha = ( short ) alpha;
		buffer = createBuffer();
		release();
	}

	public short getRed() {
		return red;
	}

	public short getGreen() {
		return green;
	}

	public short getBlue() {
		return blue;
	}

	public short getAlpha() {
		return alpha;
	}

	/**
	 * Each channel is divided by 255f, so 255 becomes 1.0 and 128 becomes about 0.502, in red,
	 * green, blue, alpha order.
	 */
	public FloatBuffer createBuffer() {
        return MathUtils.toFloatBuffer(getRed() / 255f, getGreen() / 255f,
                getBlue() / 255f, getAlpha() / 255f);
	}

	@Override
	public String toString(){
		return "r:"+red+", g:"+green+", b:"+blue+", a:"+alpha;
	}
}
