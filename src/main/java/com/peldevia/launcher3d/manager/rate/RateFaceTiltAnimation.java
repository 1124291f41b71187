/*
 * End hook of the mouth tween in showAnimate. It rotates faceGroup to 180 over 400 ms;
 * RateFaceResetAnimation turns it back.
 */
package com.peldevia.launcher3d.manager.rate;

import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;

class RateFaceTiltAnimation extends Tween {
	final RateView owner;

	RateFaceTiltAnimation(RateView host) {
		this.owner = host;
	}

	@Override
	public void onTweenEnd() {
		final Tween faceGroup = new Tween();
		faceGroup.setRotationZ(180);
		TweenManager.addTween(this.owner.faceGroup);
		TweenManager.startTween(this.owner.faceGroup, 400, faceGroup);

	}
}
