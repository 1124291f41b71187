/*
 * Scatter phase of the page flip: interpolates up to eight named control points of a page group, A
 * to H, from start to end coordinates given at construction, with z always 0. In edge-only mode
 * only A, B, C and D move, and E to H keep whatever positions they had. When the tween ends it
 * calls the owner's animateReturn with the same page, callback and mode. That method reads the
 * points where this tween left them and animates them back, so the completion callback runs only
 * after the second tween.
 */
package com.peldevia.launcher3d.anim.scale;

import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.tween.Tween;

class FlipStepOne extends Tween {

	final PageFlipEffect owner;

	private final Group3d page; 
	
	private final Runnable onEnd;
	
	/**
	 * Copied from the parent LineItem by PageFlipEffect.flipPage and passed on to animateReturn,
	 * so both phases move the same set of points.
	 */
	private final boolean edgeOnly;
	
	/**
	 * Start (…0) and end (…1) coordinates for each point; the constructor takes each point's
	 * values in the order x start, x end, y start, y end.
	 */
	private final float eX0, eX1;	private final float eY0, eY1;	
	private final float gX0, gX1;	private final float gY0, gY1;
	private final float fX0, fX1;	private final float fY0, fY1;	
	private final float hX0, hX1;	private final float hY0, hY1;	
	private final float aX0, aX1;	private final float aY0, aY1;	
	private final float cX0, cX1;	private final float cY0, cY1;	
	private final float bX0, bX1;	private final float bY0, bY1;	
	private final float dX0, dX1;	private final float dY0, dY1;	

	 FlipStepOne(PageFlipEffect owner,
			final Group3d page, 
			final Runnable onEnd,

			final boolean edgeOnly,  final float eX0, final float eX1, final float eY0, final float eY1, 
			final float gX0, final float gX1, final float gY0, final float gY1,
			final float fX0, final float fX1, final float fY0, final float fY1, 
			final float hX0, final float hX1, final float hY0, final float hY1, 
			final float aX0, final float aX1, final float aY0, final float aY1, 
			final float cX0, final float cX1, final float cY0, final float cY1, 
			final float bX0, final float bX1, final float bY0, final float bY1, 
			final float dX0, final float dX1, final float dY0, final float dY1
			)
	{ 
		 this.owner = owner; 
		
		 this.page = page;
		 this.onEnd = onEnd;
		 
		 this.edgeOnly = edgeOnly;
		 this.eX0 = eX0;	this.eX1 =eX1;	this.eY0 = eY0;	this.eY1 = eY1;	
		 this.gX0 = gX0;	this.gX1 =gX1;	this.gY0 = gY0;	this.gY1 = gY1;	
		 this.fX0 = fX0;	this.fX1 =fX1;	this.fY0 = fY0;	this.fY1 = fY1;	
		 this.hX0 = hX0;	this.hX1 =hX1;	this.hY0 = hY0;	this.hY1 = hY1;	
		 this.aX0 = aX0;	this.aX1 =aX1;	this.aY0 = aY0;	this.aY1 = aY1;	
		 this.cX0 = cX0;	this.cX1 =cX1;	this.cY0 = cY0;	this.cY1 = cY1;	
		 this.bX0 = bX0;	this.bX1 =bX1;	this.bY0 = bY0;	this.bY1 = bY1;	
		 this.dX0 = dX0;	this.dX1 =dX1;	this.dY0 = dY0;	this.dY1 = dY1;	
		} 
	 
	 @Override
	public void onTweenEnd() {
		owner.animateReturn(this.page, onEnd, edgeOnly);
	}
	 
	 @Override
	public void update() {
		 owner.resetPoints(this.page);
	 }
 
	 @Override
	public void onStep(final float stepPercent) {
		  // -----------------------------------------------------------------
		  // Skipped in edge-only mode
		  // -----------------------------------------------------------------
		 if (!edgeOnly) {
			 // Same linear step as the other points: start + (end - start) * stepPercent. For
			 // example, start 0, end 70 and stepPercent 0.5 give 35.
			 this.page.points().setPX(FlipGeometry.pointE, this.eX0 + (this.eX1 - this.eX0) * stepPercent, this.eY0
		+ (this.eY1 - this.eY0) * stepPercent, 0.0f);
			 this.page.points().setPX(FlipGeometry.pointG, this.gX0 + (this.gX1 - this.gX0) * stepPercent, this.gY0
		+ (this.gY1 - this.gY0) * stepPercent, 0.0f);
			 this.page.points().setPX(FlipGeometry.pointF, this.fX0 + (this.fX1 - this.fX0) * stepPercent, this.fY0
		+ (this.fY1 - this.fY0) * stepPercent, 0.0f);
			 this.page.points().setPX(FlipGeometry.pointH, this.hX0 + (this.hX1 - this.hX0) * stepPercent, this.hY0
		+ (this.hY1 - this.hY0) * stepPercent, 0.0f);
			 
		 }
		  // -----------------------------------------------------------------
		  // Always updated
		  // -----------------------------------------------------------------
		 this.page.points().setPX(FlipGeometry.pointA, this.aX0 + (this.aX1 - this.aX0) * stepPercent, this.aY0
		+ (this.aY1 - this.aY0) * stepPercent,  0.0f);
		 this.page.points().setPX(FlipGeometry.pointC, this.cX0 + (this.cX1 - this.cX0) * stepPercent, this.cY0
		+ (this.cY1 - this.cY0) * stepPercent, 0.0f);
		 this.page.points().setPX(FlipGeometry.pointB, this.bX0 + (this.bX1 - this.bX0) * stepPercent, this.bY0
		+ (this.bY1 - this.bY0) * stepPercent, 0.0f);
		 this.page.points().setPX(FlipGeometry.pointD, this.dX0 + (this.dX1 - this.dX0) * stepPercent, this.dY0
		+ (this.dY1 - this.dY0) * stepPercent, 0.0f);
		 
		 // Pushes the updated points to the vertex buffer once, after every point of this step is
		 // written.
		 this.page.updatePointsVBO();
	 }
}
