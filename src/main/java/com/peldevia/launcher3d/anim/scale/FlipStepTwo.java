package com.peldevia.launcher3d.anim.scale;

import com.galranor.C3DEngine.core.render.shape.Group3d;
import com.galranor.C3DEngine.core.tween.Tween;
import com.peldevia.launcher3d.manager.icon.config.DrawerSizes;

/**
 * Return tween: moves each control point from the position captured in animateReturn back to its
 * DrawerSizes rest value.
 */
class FlipStepTwo extends Tween {
	final PageFlipEffect owner;
	
	private final Runnable onEnd;
	private final Group3d page;
	
	private final float aX0;
	private final float aY0;
	private final float cX0;
	private final float cY0;
	private final float bX0;
	private final float bY0;
	private final float dX0;
	private final float dY0;
	private final boolean edgeOnly;
	private final float eX0;
	private final float eY0;
	private final float gX0;
	private final float gY0;
	private final float fX0;
	private final float fY0;
	private final float hX0;
	private final float hY0;

	FlipStepTwo(PageFlipEffect owner, final Runnable onEnd, final Group3d page,  final float aX0, final float aY0, final float cX0, 
	final float cY0, final float bX0, final float bY0,final float dX0, final float dY0,final boolean edgeOnly ,final float eX0, final float eY0, final float gX0, final float gY0,
	final float fX0, final float fY0, final float hX0, final float hY0) {
		this.owner = owner;
		this.onEnd = onEnd;
		this.page = page;
		this.aX0 = aX0;
		this.aY0 = aY0;
		this.cX0 = cX0;
		this.cY0 = cY0;
		this.bX0 = bX0;
		this.bY0 = bY0;
		this.dX0 = dX0;
		this.dY0 = dY0;
		this.edgeOnly = edgeOnly;
		this.eX0 = eX0;
		this.eY0 = eY0;
		this.gX0 = gX0;
		this.gY0 = gY0;
		this.fX0 = fX0;
		this.fY0 = fY0;
		this.hX0 = hX0;
		this.hY0 = hY0;
	}

	@Override
	public void onBegin(){
		// The completion callback is run from onBegin rather than at the end of the return; a null
		// callback is skipped.
		if (this.onEnd != null) {
			this.onEnd.run();
		}
	}

	@Override
	public void update() {
		// Same reset as the scatter step: stops tweens on the page and snaps the points to rest.
		owner.resetPoints(page);
	}

	@Override
	public void onStep(final float stepPercent)
	{
		 // At stepPercent 1 each point lands exactly on its rest value; start 70 and rest 20 at
		 // 0.5 give 45.
		 this.page.points().setPX(DrawerSizes.pointA, this.aX0 + (DrawerSizes.restAX - this.aX0) * stepPercent, this.aY0 + (DrawerSizes.restAY -
		this.aY0) * stepPercent, 0.0f);
		 this.page.points().setPX(DrawerSizes.pointC, this.cX0 + (DrawerSizes.restCX - this.cX0) * stepPercent, this.cY0 + (DrawerSizes.restCY -
		this.cY0) * stepPercent, 0.0f);
		 this.page.points().setPX(DrawerSizes.pointB, this.bX0 + (DrawerSizes.restBX - this.bX0) * stepPercent, this.bY0 + (DrawerSizes.restBY -
		this.bY0) * stepPercent, 0.0f);
		 this.page.points().setPX(DrawerSizes.pointD, this.dX0 + (DrawerSizes.restDX - this.dX0) * stepPercent, this.dY0 + (DrawerSizes.restDY -
		this.dY0) * stepPercent, 0.0f );
		 // Edge-only pages never move E to H, matching the scatter step.
		 if (!edgeOnly) {
			 this.page.points().setPX(DrawerSizes.pointE, this.eX0 + (DrawerSizes.restEX - this.eX0) * stepPercent, this.eY0 + (DrawerSizes.restEY -
		this.eY0) * stepPercent, 0.0f );
			 this.page.points().setPX(DrawerSizes.pointG, this.gX0 + (DrawerSizes.restGX - this.gX0) * stepPercent, this.gY0 + (DrawerSizes.restGY - this.gY0) * stepPercent, 0.0f);
			 this.page.points().setPX(DrawerSizes.pointF, this.fX0 + (DrawerSizes.restFX - this.fX0) * stepPercent, this.fY0 + (DrawerSizes.restFY - this.fY0) * stepPercent, 0.0f);
			 this.page.points().setPX(DrawerSizes.pointH, this.hX0 + (DrawerSizes.restHX - this.hX0) * stepPercent, this.hY0 + (DrawerSizes.restHY - this.hY0) * stepPercent, 0.0f);
		 }
		 // One buffer update per step, after every point is set.
		 this.page.updatePointsVBO();
	}
}
