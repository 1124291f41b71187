/*
 * Builds one menu row: a textured square icon mesh followed by a text label, with a bounding box
 * sized to the row. The icon texture is built on the first draw whose texture id is 0 and is freed
 * by releaseTexture.
 */
package com.peldevia.launcher3d.folder.orbit;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.utils.MathUtils;

public class IconView extends Container3d {
	private float width;
	private TextureElement iconTexture;
	private GridMesh iconImage;
	int iconIndex;
	private TextLabel label;

	public IconView(int resId, int iconIndex, IconLayout layout) {
		this.iconIndex = iconIndex;

		// icon
		iconTexture = new TextureElement(0, false);
		iconImage = new GridMesh(layout.iconSize, layout.iconSize, false);
		// The icon's x is half its width plus iconOffset, and the label's x is labelOffset past
		// the icon's x.
		iconImage.position().x = iconImage.getWidth() / 2f + layout.iconOffset;
		iconImage.textures().addElement(iconTexture);
		addChild(iconImage);

		// label
		label = new TextLabel();
		label.setTextResource(resId);
		label.setFontSize(layout.fontSize);
		label.setHorizontalAlign(1);
		label.position().x = iconImage.position().x + layout.labelOffset;
		label.updateLayout();
		addChild(label);

		// bounding box
		width = label.position().x + label.maxX();
		if (layout.align == 1) {
			setAABBPX(0, -layout.rowHeight / 2f, 0, width, layout.rowHeight / 2f, 0);
		} else {
			iconImage.position().x -= width / 2f;
			label.position().x -= width / 2f;
			setAABBPX(-width / 2f, -layout.rowHeight / 2f, 0, width / 2f, layout.rowHeight / 2f, 0);
		}
		DragManager.setDragMode(this, DragManager.MODE_DEFAULT);
	}

	public float getWidth() {
		return width;
	}

	@Override
	public void onDrawStart() {
		// An id of 0 means nothing has been uploaded yet, so the bitmap is built, uploaded once
		// and recycled.
		if (iconTexture.id == 0) {
			Bitmap b = MathUtils.createIconBitmap(iconIndex);
			EngineState.getRenderer().uploadTexture(iconTexture, b);
			b.recycle();
		}
	}

	public void releaseTexture() {
		if (iconTexture.id != 0) {
			EngineState.getRenderer().deleteTexture(iconTexture);
		}
		label.releaseTexture();
	}
}
