/*
 * Arranges items on a sphere. Each row sits at a latitude angle from 30 to 150 degrees, which sets
 * both its ring radius and its height. Each column sits at a longitude on a half circle, and items
 * tilt about x to face outward from their row.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import com.galranor.C3DEngine.api.element.Number3d;
import com.peldevia.launcher3d.R;

import java.util.ArrayList;

public class SphereTransition extends CarouselLayout{
	
	public SphereTransition(int selectorId, boolean enable) {
		super(selectorId, R.drawable.drawer_transition_effect_sphere, enable);
	}

	@Override
	public void setupLayout(int pageWidth, int pageHeight, int numColumns,
			int numRows, float radius, ArrayList<Number3d> children) {
		final double step = Math.PI / numColumns;
		final float stepDeg = 180f / numColumns;
		final double offset = step / 2;
		final float offsetDeg = stepDeg / 2;

		final float startAng = 30;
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
				// Unlike the bottle layout, y comes from the row angle instead of the grid. Angle
				// 30 gives 0.866 times radius, and 150 gives -0.866 times radius.
				itemState.y = (float) (Math.cos(Math.PI / 180 * ang) * radius);
				itemState.z = (float) (Math.sin((flangeIndex * step) + offset) * radiusAng);
				itemState.rotationZ = 90 - (flangeIndex * stepDeg + offsetDeg);
				// Row tilt runs from -60 degrees at the first row to 60 at the last.
				itemState.rotationX = ang - 90;
			}
			ang += increment;
		}
	}
}
