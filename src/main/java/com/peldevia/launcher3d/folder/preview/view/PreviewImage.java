/*
 * An image tile whose content is a SIZE-square mesh bound to its own texture, chosen by the id
 * given at construction. The mesh loads that texture on its first draw while the texture id is 0.
 * unloadTexture releases the texture only when one has been loaded.
 */
package com.peldevia.launcher3d.folder.preview.view;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.folder.preview.cell.BaseCell;

public class PreviewImage extends PreviewBase {

	private static final float SIZE = ScreenLayout.scaleValue(70);

	/**
	 * Belongs to this instance only; an id of 0 means not yet loaded.
	 */
	TextureElement texture = new TextureElement(0, false);
	int textureIndex;
	private GridMesh mesh;

	public PreviewImage(BaseCell owner, int id) {
		super(owner);

		textureIndex = id;
		mesh = new GridMesh(SIZE, SIZE, false) {
			@Override
			public void onDrawStart() {
				// Load the texture lazily on first draw
				if (texture.id == 0) {
					EngineState.getRenderer().loadTexture(texture, textureIndex);
				}
			}
		};
		mesh.textures().addElement(texture);

		setContent(mesh);
	}

	public void unloadTexture() {
		if (texture.id != 0) {
			EngineState.getRenderer().releaseTexture(texture);
		}
	}
}
