/*
 * Slides a panel sideways by page width times progress, with nothing else changed.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;

import java.util.ArrayList;

public class SmoothTransition extends TransitionEffect{
	/**
	 * Static, so every instance shares the width from the most recent setup call.
	 */
	private static int pageWidth;
	
	public SmoothTransition(int selectorId, boolean enable) {
		super(selectorId, R.drawable.drawer_transition_effect_smooth, enable);
	}

	@Override
	public void setup(int pageWidth, int pageHeight, int numColumns, int numRows,
			ArrayList<Number3d> positions) {
		this.pageWidth = pageWidth;
	}

	@Override
	public void applyProgress(CarouselGroup panel3d, float progress) {
		// Progress -1 moves the panel one full page width to the left; 0 leaves it in place.
		panel3d.position().x = pageWidth * progress;
	}

	@Override
	public void reset(CarouselGroup panel3d) {
		panel3d.position().x = 0;
	}

	@Override
	public void onAttach(CarouselGroup panel3d) {}

	@Override
	public void onDetach(CarouselGroup panel3d) {}

	@Override
	public void onShow(CarouselGroup panel3d) {}

	@Override
	public void onHide(CarouselGroup panel3d) {}

	@Override
	public void onFocus(CarouselGroup panel3d) {}

	@Override
	public void onScrollEnd(Container3d panelList3d) {}

	@Override
	public void onScrollStart(CarouselGroup panel3d) {}

	@Override
	public void onScrollStop(CarouselGroup panel3d) {}

}
