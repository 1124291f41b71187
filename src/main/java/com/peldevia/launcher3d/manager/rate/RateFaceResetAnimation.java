/*
 * End hook of the mouth tween in hideAnimate. It rotates faceGroup back to 0 over 400 ms, undoing
 * the 180 turn from RateFaceTiltAnimation.
 */
package com.peldevia.launcher3d.manager.rate;

import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;

class RateFaceResetAnimation extends Tween {
	final RateView owner;

	RateFaceResetAnimation(RateView host) {
		this.owner = host;
	}

	@Override
	public void onTweenEnd() {
		final Tween faceGroup = new Tween();
		faceGroup.setRotationZ(0);
		TweenManager.addTween(this.owner.faceGroup);
		TweenManager.startTween(this.owner.faceGroup, 400, faceGroup);
	}
}
