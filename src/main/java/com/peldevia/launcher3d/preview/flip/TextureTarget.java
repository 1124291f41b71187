package com.peldevia.launcher3d.preview.flip;

import com.galranor.C3DEngine.api.element.TextureElement;

/**
 * Receives each texture a BackgroundTask uploads, keyed by the drawable id it was decoded from.
 */
public interface TextureTarget {
	void setTexture(int id, TextureElement texture);
}
