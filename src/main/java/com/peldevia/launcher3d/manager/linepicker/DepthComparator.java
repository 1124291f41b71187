/*
 * Orders scene objects by a key built from their screen positions, for sorting a selection before
 * it is arranged.
 */
package com.peldevia.launcher3d.manager.linepicker;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;

import java.util.Comparator;

public class DepthComparator implements Comparator {
	final LinePicker picker;

	@Override
	public int compare(Object a, Object b) {
		return compareDepth((SceneObject)a, (SceneObject)b);
	}

	public DepthComparator(LinePicker linePicker) { 
		picker = linePicker;
	}

	public int compareDepth(SceneObject a, SceneObject b) { 
		float halfBoundHeight = ScreenLayout.halfHeight;
		// Both keys add the same halfHeight and halfWidth, so only x - y*screenWidth decides. With
		// screenWidth 480, (x 0, y 100) gives -48000 and sorts before (x 10, y 0) at 10, so larger
		// y comes first.
		float depthA = halfBoundHeight - a.position().y * ScreenLayout.screenWidth + a.position().x + ScreenLayout.halfWidth;
		float depthB = halfBoundHeight - b.position().y * ScreenLayout.screenWidth + b.position().x + ScreenLayout.halfWidth;
		return (depthA > depthB) ? 1 : ((depthA < depthB) ? -1 : 0); 
	}
}
