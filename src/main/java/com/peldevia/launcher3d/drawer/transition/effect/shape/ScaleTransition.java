/*
 * Zooms and fades a panel with scroll progress, then restores full size and opacity on reset.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;

import java.util.ArrayList;

public class ScaleTransition extends TransitionEffect{
	
	public ScaleTransition(int selectorId, boolean enable) {
		super(selectorId, R.drawable.drawer_transition_effect_scale, enable);
	}
	
	@Override
	public void setup(int pageWidth, int pageHeight, int numColumns, int numRows,
			ArrayList<Number3d> positions) {}
	
	@Override
	public void applyProgress(CarouselGroup panel3d, float progress) {
		// x and y scale is 1 + progress, so -0.5 shrinks the panel to half size and 0.5 enlarges
		// it to 1.5; z scale stays at 1.
		panel3d.scale().setAll(progress * 1f + 1, progress * 1f + 1, 1);
		// Opacity falls with absolute progress. Progress ±0.5 gives 255 - 127 = 128, and ±1 gives
		// 0.
		panel3d.alpha(255 - (int)(Math.abs(progress)*255));
	}

	@Override
	public void reset(CarouselGroup panel3d) {
		panel3d.scale().setAll(1f, 1f, 1f);
		panel3d.alpha(255);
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
