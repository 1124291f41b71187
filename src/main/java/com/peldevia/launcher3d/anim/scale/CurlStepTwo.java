/*
 * Second half of the curl: moves mesh points 0, 1, 2 and 3 from the positions captured at
 * construction toward the matching points of a second mesh, then runs the completion callback. The
 * targets are read from that source mesh on every step rather than stored, so if the source's
 * points change during the tween the path follows them.
 */
package com.peldevia.launcher3d.anim.scale;

import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;

class CurlStepTwo extends Tween  {

	final PageFlipEffect owner;

	private final Runnable onEnd ;
	private final GridMesh mesh;
	private final float p0X;
	/**
	 * Mesh whose current points 0 to 3 give the targets; the constructor stores its view argument
	 * here.
	 */
	private final GridMesh source;
	private final float p0Y;
	private final float p2X;
	private final float p2Y;
	private final float p1X;
	private final float p1Y;
	private final float p3X;
	private final float p3Y;

	CurlStepTwo(
			PageFlipEffect owner, 
			final Runnable onEnd, 
			final GridMesh mesh,  
			final float p0X, final GridMesh view, final float p0Y,
			final float p2X, final float p2Y, 
			final float p1X, final float p1Y,
			final float p3X, final float p3Y
			)
	
	{
		this.owner = owner;
		this.onEnd  = onEnd ;
		this.mesh = mesh;
		
		this.p0X = p0X;
		this.source = view;
		this.p0Y = p0Y;
		
		this.p2X = p2X;
		this.p2Y = p2Y;
		
		this.p1X = p1X;
		this.p1Y = p1Y;
		
		this.p3X =p3X;
		this.p3Y = p3Y;
	}

	@Override
	public void onTweenEnd() {
		// The completion callback is run from onTweenEnd, at the end; a null callback is
		// skipped.
		if (this.onEnd != null) {
			this.onEnd.run();
		}
	}

	@Override
	public void onStep(final float stepPercent)
	{
	  // At stepPercent 0 a point stays at its captured start, and at 1 it sits on the source's
	  // current point. For example, start 10, source 50 and stepPercent 0.5 give 30.
	  this.mesh.points().setPX(0, this.p0X + (this.source.points().pxX(0) - this.p0X) * stepPercent, this.p0Y +
	(this.source.points().pxY(0) - this.p0Y) * stepPercent, 0.0f);
	  this.mesh.points().setPX(2, this.p2X + (this.source.points().pxX(2) - this.p2X) * stepPercent, this.p2Y +
	(this.source.points().pxY(2) - this.p2Y) * stepPercent, 0.0f);
	  this.mesh.points().setPX(1, this.p1X + (this.source.points().pxX(1) - this.p1X) * stepPercent, this.p1Y +
	(this.source.points().pxY(1) - this.p1Y) * stepPercent, 0.0f);
	 this.mesh.points().setPX(3, this.p3X + (this.source.points().pxX(3) - this.p3X) * stepPercent, this.p3Y +
	(this.source.points().pxY(3) - this.p3Y) * stepPercent, 0.0f);
	 
	 // Pushes the four new point positions to the mesh's vertex buffer once, after all of them are
	 // written.
	 this.mesh.updatePointsVBO();

	}
}
