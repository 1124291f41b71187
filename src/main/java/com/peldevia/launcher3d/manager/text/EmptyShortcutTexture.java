/*
 * A label style whose renderLabel returns null, so ShortcutTexture.updateTexture draws no text and
 * only the dot into its bitmap.
 */
package com.peldevia.launcher3d.manager.text;

import android.graphics.Bitmap;

import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;

public class EmptyShortcutTexture extends ShortcutTexture {

	public EmptyShortcutTexture(int type, LabelStyle mutableDisplayConfig) {
		super(type, mutableDisplayConfig);
	}

	@Override
	public Bitmap renderLabel(String text, FolderLayoutConfig item) {
		return null;
	}
}
