/*
 * Mesh used by PrimeEffect. Before each draw it uploads PrimeEffect.loadBitmap into the shared
 * texture, but only while that texture's id is still 0.
 */
package com.peldevia.launcher3d.manager.prime;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.render.GridMesh;

/**
 * included in {@link PrimeEffect}
 *
 */
class PrimeEffectModel extends GridMesh {
	PrimeEffectModel(final float width, final float height, final boolean fullDisplay) {
		super(width, height, fullDisplay);
	}

	@Override
	public void onDrawStart() {
		if (PrimeEffect.texture.id == 0) {
			EngineState.getRenderer().loadTexture(PrimeEffect.texture, PrimeEffect.loadBitmap());
		}
	}
}
