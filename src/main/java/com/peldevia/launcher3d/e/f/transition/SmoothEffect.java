/*
 * Slides the container by one full content width per unit offset, with no scaling or rotation;
 * offset -1 places the page one width to the left.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.ItemContainer;

public class SmoothEffect extends EffectBase {
	
	public SmoothEffect(int id, boolean isDefault){
		super(id,R.drawable.desktop_transition_effect_smooth,isDefault);
	}

	@Override
	public void onPrepare(ItemContainer container, float offset) {
        container.position().x = ((float)ScreenLayout.contentWidthFull * offset);
	}

}
