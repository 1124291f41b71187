/*
 * Nine-slice sprite that draws one drawable resource as its texture.
 */
package com.peldevia.launcher3d.manager.rate;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.slice.NinePatchTarget;
import com.galranor.C3DEngine.render.slice.NineSliceSprite;

public class RateFaceSprite extends NineSliceSprite {
	private TextureElement texture;
	private int resId;

	public RateFaceSprite(float width, float height, float scale, NinePatchTarget target, int resid) {
		super(width, height, scale, target);
		this.resId = resid;
		this.texture = new TextureElement(0, false);
		this.textures().addElement(this.texture);
	}

	@Override
	public void onDrawStart() {
		// Loads the texture on the first draw only. After that its id is no longer 0 and the check
		// skips the load.
		if (this.texture.id == 0) {
			EngineState.getRenderer().loadTexture(this.texture, this.resId);
		}
	}
}
