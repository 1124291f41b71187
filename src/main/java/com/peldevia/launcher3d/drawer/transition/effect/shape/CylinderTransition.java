/*
 * Wraps a page of items round a half cylinder. Every row uses the full radius, each column gets
 * its own angle on a half circle, and the resulting x, z and rotationZ go into the state for the
 * item's row-major index while y stays at the grid value.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import com.galranor.C3DEngine.api.element.Number3d;
import com.peldevia.launcher3d.R;

import java.util.ArrayList;

public class CylinderTransition extends CarouselLayout{
	
	public CylinderTransition(int selectorId, boolean enable) {
		super(selectorId, R.drawable.drawer_transition_effect_cylinder, enable);
	}

	@Override
	public void setupLayout(int pageWidth, int pageHeight, int numColumns,
			int numRows, float radius, ArrayList<Number3d> children) {
		final double step = Math.PI / numColumns;
		final float stepDeg = 180f / numColumns;
		// The half-step offset centres each column in its slot. With 4 columns the step is 45
		// degrees and the angles are 22.5, 67.5, 112.5 and 157.5.
		final double offset = step / 2;
		final float offsetDeg = stepDeg / 2;

		for (int y = 0; y < numRows; y++) {
			for (int x = 0; x < numColumns; x++) {
				final int index = y * numColumns + x;
				final ItemState itemState = getState(index);

				// Columns are counted from the right, so column 0 lands at the largest angle. That
				// gives it a negative x and a rotationZ of 90 minus 157.5, which is -67.5.
				final int flangeIndex = numColumns - x - 1;
				itemState.x = (float) (Math.cos((flangeIndex * step) + offset) * radius);
				itemState.y = children.get(index).y;
				itemState.z = (float) (Math.sin((flangeIndex * step) + offset) * radius);
				itemState.rotationZ = 90 - (flangeIndex * stepDeg + offsetDeg);
			}
		}
	}
}
