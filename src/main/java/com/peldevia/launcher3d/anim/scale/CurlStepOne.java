/*
 * First half of the curl: over the tween it moves mesh points 0, 1, 2 and 3 in straight lines from
 * start to end coordinates fixed at construction, with z held at 0. When the tween ends it passes
 * the same mesh and completion callback to the owner's animateUnfold, which starts the second
 * half, so onEnd is not run here.
 */
package com.peldevia.launcher3d.anim.scale;

import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;

class CurlStepOne extends Tween {

	final PageFlipEffect owner;
	
	private final GridMesh mesh;
	
	private final Runnable onEnd;
	
	/**
	 * Each point has a start (…0) and an end (…1) for x and for y, and the constructor takes them
	 * in the order x start, x end, y start, y end.
	 */
	private final float p0X0, p0X1;
	private final float p0Y0, p0Y1;
	
	private final float p2X0, p2X1;
	private final float p2Y0, p2Y1;
	
	private final float p1X0, p1X1;
	private final float p1Y0, p1Y1;
	
	private final float p3X0, p3X1;
	private final float p3Y0, p3Y1;


	CurlStepOne (PageFlipEffect owner,  final GridMesh mesh, final Runnable onEnd, 
			final float p0X0, final float p0X1 ,final float p0Y0, final float p0Y1,
			final float p2X0, final float p2X1 ,final float p2Y0, final float p2Y1,
			final float p1X0, final float p1X1 ,final float p1Y0, final float p1Y1,
			final float p3X0, final float p3X1 ,final float p3Y0, final float p3Y1
			) 
	
	{
		this.owner = owner;
		this.mesh = mesh;
		
		this.onEnd = onEnd;
		
		this.p0X0 = p0X0; this.p0X1 = p0X1; 
		this.p0Y0 = p0Y0; this.p0Y1 = p0Y1; 
		
		this.p2X0 = p2X0; this.p2X1 = p2X1; 
		this.p2Y0 = p2Y0; this.p2Y1 = p2Y1; 
		
		this.p1X0 = p1X0; this.p1X1 = p1X1; 
		this.p1Y0 = p1Y0; this.p1Y1 = p1Y1; 
		
		this.p3X0 = p3X0; this.p3X1 = p3X1; 
		this.p3Y0 = p3Y0; this.p3Y1 = p3Y1; 
	}
	
	@Override
	public void onTweenEnd() {
		owner.animateUnfold(mesh, onEnd);
	}

	@Override
	public void onStep(final float stepPercent) {
		 this.mesh.updatePointsVBO();
		 // Each coordinate is start + (end - start) * stepPercent. For start 10, end 30 and
		 // stepPercent 0.25 that gives 15, and stepPercent 1 lands exactly on the end value.
		 this.mesh.points().setPX(0, this.p0X0 + (this.p0X1
		 - this.p0X0) * stepPercent, this.p0Y0 + (this.p0Y1 -
		 this.p0Y0) * stepPercent, 0.0f); 
		 this.mesh.points().setPX(2, this.p2X0 + (this.p2X1 - this.p2X0) *
		 stepPercent, this.p2Y0 + (this.p2Y1 - this.p2Y0) * stepPercent,
		 0.0f); 
		 this.mesh.points().setPX(1, this.p1X0 + (this.p1X1 -
		 this.p1X0) * stepPercent, this.p1Y0 + (this.p1Y1 - this.p1Y0) *
		 stepPercent, 0.0f); 
		 this.mesh.points().setPX(3, this.p3X0 +
		 (this.p3X1 - this.p3X0) * stepPercent, this.p3Y0 + (this.p3Y1 -
		 this.p3Y0) * stepPercent, 0.0f);
	}
}
