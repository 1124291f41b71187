/*
 * Holds one icon's animation targets for the fan: a rest and a hover position, a currentPos
 * pointing at one of them, and a target scale.
 */
package com.peldevia.launcher3d.allapps.drawer;

import com.galranor.C3DEngine.api.element.Number3d;

class AnimSlot {
	public Number3d restPos;
	public Number3d hoverPos;
	public Number3d currentPos;
	public float targetScale;
	final FanLayoutController owner;

	AnimSlot(FanLayoutController owner) {
		this.owner = owner;
		this.restPos = new Number3d();
		this.hoverPos = new Number3d();
		targetScale = 1;
	}
}
