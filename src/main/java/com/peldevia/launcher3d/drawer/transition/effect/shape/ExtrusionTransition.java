/*
 * Builds a concave funnel layout. Columns spread over a half circle, and each row is pushed inward
 * by the sine of its row angle, so middle rows sit closer to the axis than outer rows. Items are
 * also tilted about x by row and pulled toward the centre vertically.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import com.galranor.C3DEngine.api.element.Number3d;
import com.peldevia.launcher3d.R;

import java.util.ArrayList;

public class ExtrusionTransition extends CarouselLayout {
	
	public ExtrusionTransition(int selectorId, boolean enable) {
		super(selectorId, R.drawable.drawer_transition_effect_extrusion, enable);
	}
	
	@Override
	public void setupLayout(int pageWidth, int pageHeight, int numColumns,
			int numRows, float radius, ArrayList<Number3d> children) {
		final double step = Math.PI / numColumns;
		final float stepDeg = 180f / numColumns;
		final double offset = step / 2;
		final float offsetDeg = stepDeg / 2;
		
		final float startAng = 45;
		// Row angles run from 45 to 135 degrees. With 3 rows the increment is 45, giving angles of
		// 45, 90 and 135.
		final float increment = (180 - 2 * startAng) / (numRows - 1);
		float ang = startAng;
		for (int y = 0; y < numRows; y++) {
			for (int x = 0; x < numColumns; x++) {
				final int index = y * numColumns + x;
				final ItemState itemState = getState(index);

				final int flangeIndex = numColumns - x - 1;

				float zOffset = 0.5f;
				final float radiusAng = (float) (Math.sin(Math.PI / 180 * ang)
						* radius);
				// The effective radius is 1.5 times radius minus the sine term. Outer rows (45 and
				// 135 degrees) end up near 0.79 times radius, and the middle row (90 degrees) ends
				// up at 0.5 times radius.
				itemState.x = (float) (Math.cos((flangeIndex * step) + offset) * ((1 + zOffset) * radius - radiusAng));
				itemState.y = children.get(index).y * .9f;
				itemState.z = (float) (Math.sin((flangeIndex * step) + offset) * ((1 + zOffset) * radius - radiusAng));
				itemState.rotationZ = 90 - (flangeIndex * stepDeg + offsetDeg);
				// With 3 rows this gives tilts of 45, 0 and -45 degrees from top to bottom.
				itemState.rotationX = 90 - ang;
			}
			ang += increment;
		}
	}
}
