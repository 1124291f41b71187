/*
 * Layer whose only per-frame work is asking the owner's physics engine to update its shadow before
 * drawing.
 */
package com.peldevia.launcher3d.widget.calendar;

import com.galranor.C3DEngine.api.core.VObject3dContainer;

class ShadowContainer extends VObject3dContainer {

	final PageFlipContainer owner;

	ShadowContainer(PageFlipContainer pageFlip) {
		owner = pageFlip;
	}

	@Override
	public void onDrawStart() {
		owner.physics.updateShadow();
	}
}
