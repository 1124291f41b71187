/*
 * Moves the container half a content width per unit offset and shrinks it by |offset|; offset 0.5
 * gives x = 0.25 widths and scale 0.5.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.ItemContainer;

public class WaveEffect extends EffectBase {
	
	public WaveEffect(int id, boolean isDefault){
		super(id,R.drawable.desktop_transition_wave,isDefault);
	}

	@Override
	public void onPrepare(ItemContainer container, float offset) {

		container.position().x = (float)ScreenLayout.contentWidthFull * offset / 2;
		float scale = 1 - Math.abs(offset);
		container.scale().x = scale;
		container.scale().y = scale;
	}

}
