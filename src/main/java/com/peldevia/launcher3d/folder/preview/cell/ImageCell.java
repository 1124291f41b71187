/*
 * A cell whose tile is a PreviewImage for the given texture id; resetting its position also
 * releases that texture.
 */
package com.peldevia.launcher3d.folder.preview.cell;

import com.peldevia.launcher3d.allapps.drawer.AppDrawer;
import com.peldevia.launcher3d.folder.preview.view.PreviewImage;

public class ImageCell extends BaseCell {

	private PreviewImage image;

	public ImageCell(AppDrawer folder, int id) {
		super(folder);
		image = new PreviewImage(this, id);
		setContent(image);
	}

	@Override
	public void resetPosition() {
		image.unloadTexture();
		super.resetPosition();
	}
}
