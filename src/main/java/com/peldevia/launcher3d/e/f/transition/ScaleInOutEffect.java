/*
 * Holds the container at x 0 and shrinks it evenly by |offset|, so the scale is 1 at the centre
 * and 0 at ±1; offset 0.3 gives 0.7.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.ItemContainer;

public class ScaleInOutEffect extends EffectBase {
	
	public ScaleInOutEffect(int id, boolean isDefault){
		super(id,R.drawable.desktop_transition_scale_in_out,isDefault);
	}

	@Override
	public void onPrepare(ItemContainer container, float offset) {
            container.position().x = 0;
            float scale = 1 - Math.abs(offset);
            container.scale().x = scale;
            container.scale().y = scale;
	}

}
