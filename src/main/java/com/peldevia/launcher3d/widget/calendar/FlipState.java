/*
 * Carries the curl progress and the page corner position that FlipAnimator eases and
 * applyFlipState turns into a curl.
 */
package com.peldevia.launcher3d.widget.calendar;

import android.graphics.PointF;

class FlipState {

	final PageFlipContainer owner;

	float progress;

	PointF position;

	FlipState(PageFlipContainer pageFlip) {
		owner = pageFlip;
		position = new PointF();
	}

}
