/*
 * Lays drawer items on stacked rings whose radius changes by row, giving a bottle profile. Columns
 * spread over a half circle, and each row's ring radius is the sine of that row's angle times
 * radius. Results go into the state for each item's row-major index, and y stays at the grid
 * value.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import com.galranor.C3DEngine.api.element.Number3d;
import com.peldevia.launcher3d.R;

import java.util.ArrayList;

public class BottleTransition extends CarouselLayout {
	
	public BottleTransition(int selectorId, boolean enable) {
		super(selectorId, R.drawable.drawer_transition_effect_bottle, enable);
	}
	
	@Override
	public void setupLayout(int pageWidth, int pageHeight, int numColumns,
			int numRows, float radius, ArrayList<Number3d> children) {
		final double step = Math.PI / numColumns;
		final float stepDeg = 180f / numColumns;
		final double offset = step / 2;
		final float offsetDeg = stepDeg / 2;

		final float startAng = 30;
		// Row angles run from 30 to 150 degrees. With 4 rows the increment is 40, so the angles
		// are 30, 70, 110 and 150 and the ring radii are 0.5, 0.94, 0.94 and 0.5 times radius.
		final float increment = (180 - 2 * startAng) / (numRows - 1);
		float ang = startAng;
		for (int y = 0; y < numRows; y++) {
			for (int x = 0; x < numColumns; x++) {
				final int index = y * numColumns + x;
				final ItemState itemState = getState(index);

				final int flangeIndex = numColumns - x - 1;
				final float radiusAng = (float) (Math.sin(Math.PI / 180 * ang)
						* radius);
				itemState.x = (float) (Math.cos((flangeIndex * step) + offset) * radiusAng);
				itemState.y = children.get(index).y;
				itemState.z = (float) (Math.sin((flangeIndex * step) + offset) * radiusAng);
				itemState.rotationZ = 90 - (flangeIndex * stepDeg + offsetDeg);
			}
			ang += increment;
		}
	}
	
	
}
