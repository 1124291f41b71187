/*
 * Holds a page's front and back texture and colour, where side 1 means back and any other value
 * means front. setTexture gives both sides the same texture. releaseTextures deletes any non-null
 * texture through WidgetEnv's texture manager and nulls it, while clearReferences only nulls them
 * without deleting. The constructor calls reset, which replaces the initial colours with -1,
 * opaque white as an ARGB int.
 */
package com.peldevia.launcher3d.widget.calendar;

import android.graphics.Color;

import com.galranor.C3DEngine.api.element.TextureElement;


public class TextureHolder {
	private boolean hasTexture;

	private TextureElement frontTexture;
	private TextureElement backTexture;


	private int frontColor = Color.argb(127, 5, 255, 255);
	private int backColor = Color.argb(127, 5, 255, 255);

	public TextureHolder() {
		reset();
	}

	public int colorFor(int side) {
		int color;
		switch (side) {
		case 1:
			color = backColor;
			break;
		default:
			color = frontColor;
		}
		return color;
	}

	public TextureElement textureFor(int side) {
		TextureElement result;
		switch (side) {
		case 1:
			result = backTexture;
			break;
		default:
			result = frontTexture;
		}
		return result;
	}

	public void releaseTextures() {
		if (frontTexture != null) {
			WidgetEnv.getTextureManager().deleteTexture(frontTexture);
			frontTexture = null;
		}
		if (backTexture != null) {
			WidgetEnv.getTextureManager().deleteTexture(backTexture);
			backTexture = null;
		}
		hasTexture = false;
	}

	public void reset() {
		frontColor = -1;
		backColor = -1;
		releaseTextures();
	}

	public void setTexture(TextureElement texture) {
		this.frontTexture = texture;
		this.backTexture = texture;
		hasTexture = true;

	}

	public void clearReferences() {
		this.frontTexture = null;
		this.backTexture = null;
	}

}
