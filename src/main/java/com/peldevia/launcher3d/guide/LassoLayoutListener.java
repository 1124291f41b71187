/*
 * Forwards each size change to AlignmentGuide.onResize, passing ScreenLayout's screen width and
 * half height instead of the event arguments.
 */
package com.peldevia.launcher3d.guide;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.config.SizeChangeListener;

class LassoLayoutListener implements SizeChangeListener {

	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		AlignmentGuide.onResize(ScreenLayout.screenWidth, ScreenLayout.halfHeight);
	}
}
