/*
 * Flips a panel about its vertical axis in proportion to scroll progress and ignores layout and
 * lifecycle hooks.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;

import java.util.ArrayList;

public class RotationYTransition extends TransitionEffect{
	
	public RotationYTransition(int selectorId, boolean enable) {
		super(selectorId, R.drawable.drawer_transition_effect_rotation_y, enable);
	}

	@Override
	public void setup(int pageWidth, int pageHeight, int numColumns, int numRows,
			ArrayList<Number3d> positions) {}
	
	@Override
	public void applyProgress(CarouselGroup panel3d, float progress) {
		// Progress 0.5 gives 90 degrees and progress 1 gives a half turn; negative progress turns
		// the other way.
		panel3d.rotation().y = 180 * progress;
	}

	@Override
	public void reset(CarouselGroup panel3d) {
		// Puts the panel back to no y rotation after the transition.
		panel3d.rotation().y = 0f;
	}

	@Override
	public void onAttach(CarouselGroup panel3d) {}

	@Override
	public void onDetach(CarouselGroup panel3d) {}

	@Override
	public void onScrollStart(CarouselGroup panel3d) {}

	@Override
	public void onScrollEnd(Container3d panelList3d) {}

	@Override
	public void onFocus(CarouselGroup panel3d) {}

	@Override
	public void onScrollStop(CarouselGroup panel3d) {}

	@Override
	public void onShow(CarouselGroup panel3d) {}
	
	@Override
	public void onHide(CarouselGroup panel3d) {}

}
