/*
 * Moves the container 1.5 content widths per unit offset and enlarges it by |offset|; offset -1
 * gives x = -1.5 widths and scale 2.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.ItemContainer;

public class WaveZoomOutEffect extends EffectBase {
	
	public WaveZoomOutEffect(int id, boolean isDefault){
		super(id,R.drawable.desktop_transition_wave_zoom_out,isDefault);
	}

	@Override
	public void onPrepare(ItemContainer container, float offset) {

            container.position().x = (float)ScreenLayout.contentWidthFull * offset * 1.5f;
            float scale = 1 + Math.abs(offset);
            container.scale().x = scale;
            container.scale().y = scale;
	}

}
