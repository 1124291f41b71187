/*
 * Finishes the arrow setup that initArrows posts when it runs off the GL thread: it loads the
 * shared texture, sizes both arrows to 24 by 45 times ScreenLayout.scale and adds the texture to
 * each.
 */
package com.galranor.C3DEngine.arrange;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.utils.MathUtils;

class ArrowLoadTask implements Runnable {

	final CarouselContainer owner;

	ArrowLoadTask(CarouselContainer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.arrowTexture = MathUtils.loadTexture(R.drawable.scrollcontainer_arrow);
		owner.prevArrow.setWidth(24 * ScreenLayout.scale);
		owner.nextArrow.setWidth(24 * ScreenLayout.scale);
		owner.prevArrow.setHeight(45 * ScreenLayout.scale);
		owner.nextArrow.setHeight(45 * ScreenLayout.scale);
		owner.prevArrow.textures().addElement(owner.arrowTexture);
		owner.nextArrow.textures().addElement(owner.arrowTexture);
		// Bounds are computed last so they cover the new size rather than the initial 0 by 0.
		owner.prevArrow.calAABB(3f, 3f, 1f);
		owner.nextArrow.calAABB(3f, 3f, 1f);

	}
}
