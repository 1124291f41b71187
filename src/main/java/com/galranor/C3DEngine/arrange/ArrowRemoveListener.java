package com.galranor.C3DEngine.arrange;

import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;

/**
 * Fade-out tween for a hidden arrow; it detaches the arrow from arrowLayer as soon as the tween
 * ends.
 */
class ArrowRemoveListener extends Tween {

	final CarouselContainer owner;
	private final GridMesh arrow;

	ArrowRemoveListener(CarouselContainer owner, GridMesh arrow) {
		super();
		this.owner = owner;
		this.arrow = arrow;
	}

	@Override
	public void onTweenEnd() {
		owner.arrowLayer.removeChild(arrow);
	}
}
