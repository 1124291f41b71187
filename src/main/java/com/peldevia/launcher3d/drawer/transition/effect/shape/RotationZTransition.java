/*
 * Swings a panel about z while sliding it sideways and vertically, scaled by scroll progress. The
 * offset comes from setup. Because the offset is stored in static fields, every instance shares
 * the value from the last setup call.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;

import java.util.ArrayList;

public class RotationZTransition extends TransitionEffect{
	private static int centerX = 0;
	private static int centerY = 0;
	
	public RotationZTransition(int selectorId, boolean enable) {
		super(selectorId, R.drawable.drawer_transition_effect_rotation_z, enable);
	}

	@Override
	public void setup(int pageWidth, int pageHeight, int numColumns, int numRows,
			ArrayList<Number3d> positions) {
		// Both centres end up as the average of page width and height. For example, 720 by 1280
		// gives 1000 for each.
		centerX = pageWidth;
		centerY = pageHeight;
		
		centerX = centerY = (centerX + centerY)/2;
	}
	
	@Override
	public void applyProgress(CarouselGroup panel3d, float progress) {
		// Progress 1 gives a quarter turn; progress -0.5 gives -45 degrees.
		panel3d.rotation().z = 90 * progress;
		
		panel3d.position().x = centerX * progress;
		// Vertical offset uses the absolute progress, so it moves the same direction whether
		// scrolling left or right; horizontal offset follows the sign.
		panel3d.position().y = centerY * (Math.abs(progress)*1);
	}

	@Override
	public void reset(CarouselGroup panel3d) {
		// Clears every property that applyProgress writes, so the panel returns to rest.
		panel3d.rotation().z = 0;
		panel3d.position().x = 0;
		panel3d.position().y = 0;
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
