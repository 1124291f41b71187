/*
 * Draws one shared textured mesh, WIDTH × HEIGHT, at a chosen y. setYIfPressed and setY move that
 * single mesh and draw it only when their condition holds; otherwise they draw nothing.
 * PrimeEffectModel loads the texture on the first draw.
 */
package com.peldevia.launcher3d.manager.prime;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.SelectableItem;
import com.peldevia.launcher3d.utils.MathUtils;

public class PrimeEffect {

	public final static int WIDTH = ScreenLayout.scaleEven(122);
	public final static int HEIGHT = ScreenLayout.scaleEven(34);
	/**
	 * Declared before model on purpose. Static fields initialise in textual order, and createModel
	 * adds this texture, so it must exist first.
	 */
	static TextureElement texture = new TextureElement(0, false);
	private static GridMesh model = PrimeEffect.createModel();

	public static Bitmap loadBitmap() {
		// Decodes the drawable at exactly the mesh size.
		return MathUtils.decodeBitmap(R.drawable.prime_effect, WIDTH, HEIGHT);
	}

	public static void setYIfPressed(SelectableItem si, final float py) {
		if (si.isEnabled()) {
			// Every caller shares one mesh, so each call moves it before drawing.
			model.position().y = py;
			model.dispatchDraw();
		}
	}

	public static void setY(boolean show, final float py) {
		if (show) {
			model.position().y = py;
			model.dispatchDraw();
		}
	}

	public static GridMesh createModel() {
		GridMesh model = new PrimeEffectModel(PrimeEffect.WIDTH, PrimeEffect.HEIGHT, false);
		model.textures().addElement(PrimeEffect.texture);
		return model;
	}
}
