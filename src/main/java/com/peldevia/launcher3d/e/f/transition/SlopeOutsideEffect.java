/*
 * Shrinks the container by 0.7 times |offset|, turns it by +40 degrees per unit offset about Y,
 * and moves it 0.65 content widths per unit along x. The page tilts the other way from the inward
 * slope; offset -1 gives scale 0.3, -40 degrees and x = -0.65 widths.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.ItemContainer;

public class SlopeOutsideEffect extends EffectBase {
	
	public SlopeOutsideEffect(int id, boolean isDefault){
		super(id,R.drawable.desktop_transition_slope_outside,isDefault);
	}

	@Override
	public void onPrepare(ItemContainer container, float offset) {
            float scale = 1 - Math.abs(offset) * 0.7f;
            container.scale().x = scale;
            container.scale().y = scale;
            container.rotation().y = 40 * offset;
            container.position().x = (float)ScreenLayout.contentWidthFull * offset * 0.65f;
	}

}
