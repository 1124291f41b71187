/*
 * Spins the container about Z by -180 degrees per unit offset and moves it 1.5 content widths per
 * unit along x; offset 0.5 gives -90 degrees and a shift of 0.75 widths.
 */
package com.peldevia.launcher3d.e.f.transition;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.ItemContainer;

public class RollEffect extends EffectBase {
	
	public RollEffect(int id, boolean isDefault){
		super(id,R.drawable.desktop_transition_roll,isDefault);
	}

	@Override
	public void onPrepare(ItemContainer container, float offsetX) {
            container.rotation().z = -offsetX * 180;
            container.position().x = (float)ScreenLayout.contentWidthFull * offsetX * 3 / 2;
	}
}
