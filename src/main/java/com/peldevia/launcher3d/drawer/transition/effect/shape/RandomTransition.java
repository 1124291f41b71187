/*
 * Scatters items over a half circle using one angle that advances after every item rather than
 * every row. As the angle passes 180 degrees its sine turns negative, so ring radii grow, shrink
 * and flip sign across the grid. y is scaled to 90 percent of the grid value.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import com.galranor.C3DEngine.api.element.Number3d;
import com.peldevia.launcher3d.R;

import java.util.ArrayList;

public class RandomTransition extends CarouselLayout {
	
	public RandomTransition(int selectorId, boolean enable) {
		super(selectorId, R.drawable.drawer_transition_effect_random, enable);
	}

	@Override
	public void setupLayout(int pageWidth, int pageHeight, int numColumns,
			int numRows, float radius, ArrayList<Number3d> children) {
		final double step = Math.PI / numColumns;
		final float stepDeg = 180f / numColumns;
		final double offset = step / 2;
		final float offsetDeg = stepDeg / 2;
		final float startAng = 30;

		float ang = startAng;
		final float increment = (180 - 2 * startAng) / (numRows - 1);
		for (int y = 0; y < numRows; y++) {
			for (int x = 0; x < numColumns; x++) {
				final int index = y * numColumns + x;
				final ItemState itemState = getState(index);

				final int flangeIndex = numColumns - x - 1;
				float rad = (float) (Math.sin(Math.PI / 180 * ang) * radius);
				itemState.x = (float) (Math.cos((flangeIndex * step) + offset) * rad);
				itemState.y = children.get(index).y * .9f;
				itemState.z = (float) (Math.sin((flangeIndex * step) + offset) * rad);
				itemState.rotationZ = 90 - (flangeIndex * stepDeg + offsetDeg);

				// The angle advances once per item. For a 4 by 4 grid the increment is 40, so
				// items get 30, 70, 110, 150, 190 degrees and so on; at 190 degrees the sine is
				// negative, placing that item on the opposite side.
				ang += increment;
			}
		}
	}
}
