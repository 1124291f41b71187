/*
 * Return phase of the page flip: from positions captured by animateReturn, it moves control points
 * A to D, and E to H unless in edge-only mode, to the rest positions FlipGeometry gives for the
 * page, then runs the completion callback. Rest positions come from FlipGeometry's shared static
 * fields, which restFor fills for a given page, so each step refreshes them before reading.
 */
package com.peldevia.launcher3d.anim.scale;

import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.tween.Tween;

/**
 * Return tween: moves each control point from the position captured in animateReturn back to its
 * FlipGeometry rest value.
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
	/**
	 * When true, E to H are left untouched, matching the scatter phase, which also leaves them
	 * unmoved in that mode.
	 */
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
	public void onTweenEnd(){
		// The completion callback is run from onTweenEnd, at the end of the return; a null
		// callback is skipped.
		if (this.onEnd != null) {
			this.onEnd.run();
		}
	}

	@Override
	public void update() {
		owner.resetPoints(page);
	}

	@Override
	public void onStep(final float stepPercent)
	{
		 // Refilled on every step because the rest fields are shared static state. This keeps the
		 // targets read below for this page even if restFor ran for another page between steps.
		 FlipGeometry.restFor(page);
		 // At stepPercent 0 each point sits at its captured start, and at 1 on its rest value. For
		 // example, start 70, rest 40 and stepPercent 0.5 give 55.
		 this.page.points().setPX(FlipGeometry.pointA, this.aX0 + (FlipGeometry.restAX - this.aX0) * stepPercent, this.aY0 + (FlipGeometry.restAY -
		this.aY0) * stepPercent, 0.0f);
		 this.page.points().setPX(FlipGeometry.pointC, this.cX0 + (FlipGeometry.restCX - this.cX0) * stepPercent, this.cY0 + (FlipGeometry.restCY -
		this.cY0) * stepPercent, 0.0f);
		 this.page.points().setPX(FlipGeometry.pointB, this.bX0 + (FlipGeometry.restBX - this.bX0) * stepPercent, this.bY0 + (FlipGeometry.restBY -
		this.bY0) * stepPercent, 0.0f);
		 this.page.points().setPX(FlipGeometry.pointD, this.dX0 + (FlipGeometry.restDX - this.dX0) * stepPercent, this.dY0 + (FlipGeometry.restDY -
		this.dY0) * stepPercent, 0.0f );
		 if (!edgeOnly) {
			 this.page.points().setPX(FlipGeometry.pointE, this.eX0 + (FlipGeometry.restEX - this.eX0) * stepPercent, this.eY0 + (FlipGeometry.restEY -
		this.eY0) * stepPercent, 0.0f );
			 this.page.points().setPX(FlipGeometry.pointG, this.gX0 + (FlipGeometry.restGX - this.gX0) * stepPercent, this.gY0 + (FlipGeometry.restGY - this.gY0) * stepPercent, 0.0f);
			 this.page.points().setPX(FlipGeometry.pointF, this.fX0 + (FlipGeometry.restFX - this.fX0) * stepPercent, this.fY0 + (FlipGeometry.restFY - this.fY0) * stepPercent, 0.0f);
			 this.page.points().setPX(FlipGeometry.pointH, this.hX0 + (FlipGeometry.restHX - this.hX0) * stepPercent, this.hY0 + (FlipGeometry.restHY - this.hY0) * stepPercent, 0.0f);
		 }
		 this.page.updatePointsVBO();
	}
}
