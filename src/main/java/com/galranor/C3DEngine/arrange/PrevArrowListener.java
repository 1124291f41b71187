/*
 * Click handler for the previous arrow: sets the shared easeFactor to 0.1, slower than the 0.15
 * default, then goes back a page or re-snaps on the first.
 */
package com.galranor.C3DEngine.arrange;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;

class PrevArrowListener extends MouseListener {
	final CarouselContainer owner;

	PrevArrowListener(CarouselContainer owner, SceneObject target) {
		super(target);
		this.owner = owner;
	}

	@Override
	public void onClick(MotionEvent event) {
		CarouselContainer.easeFactor = 0.1f;
		owner.previousPage();
	}

}
