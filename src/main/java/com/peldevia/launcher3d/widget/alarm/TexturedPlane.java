package com.peldevia.launcher3d.widget.alarm;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.primitives.VRectangle;

/**
 * A plane whose texture is swapped for a new bitmap. bitmap holds the incoming image until
 * TextureReloadTween uploads it under lock.
 */
public class TexturedPlane extends VRectangle {
	public final Object lock = new Object();
	public Bitmap bitmap;
	public TextureElement texture;

	public TexturedPlane(float width, float height) {
		super(width, height);
	}

	public void setSize(float width, float height) {
		super.setSize(width, height);
	}
}
