/*
 * Hangs a 256 by 256 RotatingRectangle from a 48 by 48 pin, both placed at y 112. startAnimation
 * pushes the swing with jitter. loadResources binds the two drawables once, setTexture stores the
 * texture returned for each key, and releaseResources deletes both textures and clears the flag.
 */
package com.peldevia.launcher3d.preview.flip;

import android.content.Context;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.core.VTextureManager;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.peldevia.launcher3d.R;

public class ThumbtackPreview extends BaseWidget {

	private RotatingRectangle adornment;
	private VRectangle thumbtack;

	public ThumbtackPreview(VTextureManager textureManager, Context context) {
		super(textureManager, context);
		this.buildViews();
	}

	public void buildViews() {
		// The offset is 0, so the rectangle's z rotation is just its swing angle plus 180.
		this.adornment = new RotatingRectangle(this, 256, 256, 0);
		this.adornment.position().spY(112);
		// Moves the vertices 112 down from the origin. The z rotation then turns the rectangle
		// around a point 112 above its middle, at the same height as the pin.
		this.adornment.moveAllPointsSP(0, -112, 0);
		this.addChild(this.adornment);

		this.thumbtack = new VRectangle(48, 48, 1, 1);

		this.thumbtack.position().spY(112);
		this.addChild(this.thumbtack);

		// Requests a frame so the swing begins to be drawn.
		this.invalidate();
	}

	@Override
	public void startAnimation() {
		adornment.jitter();
	}

	@Override
	public void resetPose() {
		//empty
	}

	@Override
	public void loadResources(boolean sync) {
		// The loaded flag makes binding happen once until releaseResources clears it. onCreated is
		// called after both bindings are queued.
		if (!this.loaded) {
			this.loaded = true;
			this.bindTexture(R.drawable.widget_preview_adornment_texture_default,
					new VObject3d[] { this.adornment });
			this.bindTexture(R.drawable.widget_preview_adornment_texture_thumbtack_hd,
					new VObject3d[] { this.thumbtack });
			onCreated(sync);
		}
		
	}

	public TextureElement thumbtackTexture;
	public TextureElement adornmentTexture;

	@Override
	public void setTexture(int key, TextureElement texture) {
		// Keys other than these two drawables are ignored.
		switch (key) {
		case R.drawable.widget_preview_adornment_texture_default:
			this.thumbtackTexture = texture;
			break;
		case R.drawable.widget_preview_adornment_texture_thumbtack_hd:
			this.adornmentTexture = texture;
			break;
		}
	}

	@Override
	public void releaseResources() {
		// Clearing the flag first lets a later loadResources bind both textures again.
		if (this.loaded) {
			/** dispose these, or out of memory */
			this.loaded = false;

			this.textureManager.deleteTexture(this.thumbtackTexture);
			this.adornment.textures().removeAll();

			this.textureManager.deleteTexture(this.adornmentTexture);
			this.thumbtack.textures().removeAll();
		}
	}

}
