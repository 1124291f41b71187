/*
 * Ends the text slide-out that hideAnimate starts. It switches the label to the excellent string
 * and slides the text back to OFFSET. It then moves textGroup to the textOffset computed from the
 * new text width, which is why setTextRes runs first.
 */
package com.peldevia.launcher3d.manager.rate;

import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;

class RateExcellentAnimation extends Tween {
	final RateView owner;

	RateExcellentAnimation(RateView host) {
		this.owner = host;
	}

	@Override
	public void onTweenEnd() {
		this.owner.setTextRes(R.string.text_excellent);
		final Tween text = new Tween();
		text.setX(RateView.OFFSET);
		TweenManager.addTween(this.owner.text);
		TweenManager.startTween(this.owner.text, 400, text);

		final Tween textGroupAnimate = new Tween();
		textGroupAnimate.setX(this.owner.textOffset());
		TweenManager.addTween(this.owner.textGroup);
		TweenManager.startTween(this.owner.textGroup, 400, textGroupAnimate);
	}

}
