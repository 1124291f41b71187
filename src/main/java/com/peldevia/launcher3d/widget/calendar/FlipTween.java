/*
 * Tween callback used by flipTo: when the flip tween completes, it randomly nudges the spinner's
 * ring speeds and notifies CalendarWidget.instance.
 */
package com.peldevia.launcher3d.widget.calendar;

import com.galranor.C3DEngine.api.tween.VTweenParam;

class FlipTween extends VTweenParam {

	final PageFlipContainer owner;

	FlipTween(PageFlipContainer pageFlip) {
		owner = pageFlip;
	}

	@Override
	public void onComplete() {
		owner.spinner.jitter();

		CalendarWidget.instance.onFlipComplete();
	}
}
