/*
 * Folder animation with two separate effects, each built from two chained tweens. For a page
 * group, play and flipPage scatter the control points to randomised offsets in a short tween
 * (FlipStepOne); its end starts animateReturn, a longer tween (FlipStepTwo) that brings them back
 * to rest and then runs the caller's callback. For a grid mesh, playOnView and animateCurl push
 * its four points sideways with random vertical scaling (CurlStepOne); its end starts
 * animateUnfold, a longer tween (CurlStepTwo) toward the points of AnimatedView.sharedView. The
 * callback is handed down each chain and run only by the second tween.
 */
package com.peldevia.launcher3d.anim.scale;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.tween.Camera;
import com.galranor.C3DEngine.tween.Easing;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.effect2.AnimatedView;
import com.peldevia.launcher3d.effect2.FolderAnimation;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

public class PageFlipEffect extends FolderAnimation {

	private static Group3d pageMesh = FlipGeometry.getPageMesh();
	
	public PageFlipEffect(int id, boolean alpha) {
		super(id, alpha);
		
		pageMesh = FlipGeometry.getPageMesh();
	}

	@Override
	public void play(SceneObject host, Number3d from, Number3d goTo, Runnable  next) {

		// from and goTo are not used. host is cast to Group3d, so any other SceneObject type fails
		// here with a ClassCastException.
		flipPage((Group3d)host, next);
	}
	
	
	/*
	 * Scatters the page points, then animates them back
	 */
	public  void flipPage(final Group3d page, final Runnable onEnd) {
		// The parent must be a LineItem; its edge-only flag decides whether E to H move in both
		// phases.
		final boolean edgeOnly = (((LineItem)page.parent()).isEdgeOnly());
		// Fills FlipGeometry's shared rest fields for this page, which the target offsets below
		// read.
		FlipGeometry.restFor(page);
		// store 2d source position
		final float aX0 = page.points().pxX(FlipGeometry.pointA);
		final float aY0 = page.points().pxY(FlipGeometry.pointA);
		final float bX0 = page.points().pxX(FlipGeometry.pointB);
		final float bY0 = page.points().pxY(FlipGeometry.pointB);
		// c point
		final float cX0 = page.points().pxX(FlipGeometry.pointC);
		final float cY0 = page.points().pxY(FlipGeometry.pointC);
		// d point
		final float dX0 = page.points().pxX(FlipGeometry.pointD);
		final float dY0 = page.points().pxY(FlipGeometry.pointD);
		// e point
		final float eX0 = page.points().pxX(FlipGeometry.pointE);
		final float eY0 = page.points().pxY(FlipGeometry.pointE);
		// f point
		final float fX0 = page.points().pxX(FlipGeometry.pointF);
		final float fY0 = page.points().pxY(FlipGeometry.pointF);
		// g point
		final float gX0 = page.points().pxX(FlipGeometry.pointG);
		final float gY0 = page.points().pxY(FlipGeometry.pointG);
		// h point
		final float hX0 = page.points().pxX(FlipGeometry.pointH);
		final float hY0 = page.points().pxY(FlipGeometry.pointH);
		
		float aX1, aY1;
		float bX1, bY1;
		float cX1, cY1;
		float dX1, dY1;
		float eX1, eY1;
		float fX1, fY1;
		float gX1, gY1;
		float hX1, hY1;

		// Horizontal target offset, 70% of the fold width; a fold width of 100 gives 70. The
		// targets on the positive side use +deltaH and those on the negative side use -deltaH.
		final float deltaH = FlipGeometry.foldWidth * 0.7f;

		// For a page turned about z, each (x, y) offset is rotated by the negated page angle so
		// the offsets follow the page's own axes; in this branch every point draws its own random
		// factor.
		if (page.rotation().z != 0.0f) {
			final float page_angle_degree = -page.rotation().z;

			// rotate the target offsets by the page angle
			final Number3d tmpPx = Number3d.TEMPNUMBER3D;
			tmpPx.reset();
			tmpPx.x = deltaH;
			tmpPx.y = FlipGeometry.restEY * this.randomOffset();
			tmpPx.rotateDegressZ(page_angle_degree);
			aX1 = tmpPx.x;
			aY1 = tmpPx.y;

			tmpPx.x = deltaH;
			tmpPx.y = FlipGeometry.restGY * this.randomOffset();
			tmpPx.rotateDegressZ(page_angle_degree);
			bX1 = tmpPx.x;
			bY1 = tmpPx.y;

			tmpPx.x = deltaH;
			tmpPx.y = FlipGeometry.restEY * this.randomOffset();
			tmpPx.rotateDegressZ(page_angle_degree);
			cX1 = tmpPx.x;
			cY1 = tmpPx.y;

			tmpPx.x = deltaH;
			tmpPx.y = FlipGeometry.restGY * this.randomOffset();
			tmpPx.rotateDegressZ(page_angle_degree);
			dX1 = tmpPx.x;
			dY1 = tmpPx.y;

			tmpPx.x = -deltaH;
			tmpPx.y = FlipGeometry.restBY * this.randomOffset();
			tmpPx.rotateDegressZ(page_angle_degree);
			eX1 = tmpPx.x;
			eY1 = tmpPx.y;

			tmpPx.x = -deltaH;
			tmpPx.y = FlipGeometry.restDY * this.randomOffset();
			tmpPx.rotateDegressZ(page_angle_degree);
			fX1 = tmpPx.x;
			fY1 = tmpPx.y;

			tmpPx.x = -deltaH;
			tmpPx.y = FlipGeometry.restBY * this.randomOffset();
			tmpPx.rotateDegressZ(page_angle_degree);
			gX1 = tmpPx.x;
			gY1 = tmpPx.y;

			tmpPx.x = -deltaH;
			tmpPx.y = FlipGeometry.restDY * this.randomOffset();
			tmpPx.rotateDegressZ(page_angle_degree);
			hX1 = tmpPx.x;
			hY1 = tmpPx.y;
		}
		else {
			// Unrotated pages draw one factor per pair of targets, so both members of a pair scale
			// their rest y by the same amount. With restAY 50 and delta_y 1.2, aY1 is 60.
			final float delta_y = this.randomOffset();
			
			aX1 = deltaH;
			aY1 = FlipGeometry.restAY * delta_y;
			
			bX1 = deltaH;
			bY1 = FlipGeometry.restCY * delta_y;

			final float dc_delta_y = this.randomOffset();

			cX1 = deltaH;
			cY1 = FlipGeometry.restEY * dc_delta_y;

			dX1 = cX1;
			dY1 = FlipGeometry.restGY * dc_delta_y;
			
			final float cd_delta_y = this.randomOffset();
			
			eX1 = -deltaH;
			eY1 = FlipGeometry.restBY * cd_delta_y;

			fX1 = eX1;
			fY1 = FlipGeometry.restDY * cd_delta_y;
			
			final float g_delta_y = this.randomOffset();
			gX1 = -deltaH;
			gY1 = FlipGeometry.restFY * g_delta_y;

			hX1 = -deltaH;
			hY1 = FlipGeometry.restHY * g_delta_y;
		}
		
		final FlipStepOne gr3Chain = new FlipStepOne(this,
		page, onEnd, edgeOnly,  eX0, cX1, eY0, cY1,  gX0, dX1, gY0, dY1,
		fX0, gX1, fY0, gY1, hX0, hX1, hY0, hY1, aX0, aX1, aY0, aY1,
		cX0, bX1, cY0, bY1, bX0, eX1, bY0, eY1, dX0, fX1, dY0, fY1);
		gr3Chain.setEasing(new Easing());

		// Any tween already running on this page is stopped first so two tweens never write its
		// points at once. The scatter runs for 250, a quarter of the return's 1000.
		TweenManager.stopTween(page);
		TweenManager.startTween(page, 250, gr3Chain);
	}
	
	/**
	 * Uniform factor in [0.3, 1.8), since Math.random returns values in [0, 1); a draw of 0.5
	 * gives 1.05.
	 */
	private float randomOffset() {
		return  (float) (0.3 + Math.random() * 1.5);
	}
	
	// -----------------------------------------------------------------------------------------
	// UNFOLD THE ANIMATION
	// -----------------------------------------------------------------------------------------
	final void animateReturn(final Group3d page, final Runnable onEnd, boolean edgeOnly) {
		// Captures where the scatter tween left each point, so the return starts there without a
		// jump.
		final float aX0 = page.points().pxX(FlipGeometry.pointA);
		final float aY0 = page.points().pxY(FlipGeometry.pointA);
		final float bX0 = page.points().pxX(FlipGeometry.pointB);
		final float bY0 = page.points().pxY(FlipGeometry.pointB);
		final float cX0 = page.points().pxX(FlipGeometry.pointC);
		final float cY0 = page.points().pxY(FlipGeometry.pointC);
		final float dX0 = page.points().pxX(FlipGeometry.pointD);
		final float dY0 = page.points().pxY(FlipGeometry.pointD);
		final float eX0 = page.points().pxX(FlipGeometry.pointE);
		final float eY0 = page.points().pxY(FlipGeometry.pointE);
		final float fX0 = page.points().pxX(FlipGeometry.pointF);
		final float fY0 = page.points().pxY(FlipGeometry.pointF);
		final float gX0 = page.points().pxX(FlipGeometry.pointG);
		final float gY0 = page.points().pxY(FlipGeometry.pointG);
		final float hX0 = page.points().pxX(FlipGeometry.pointH);
		final float hY0 = page.points().pxY(FlipGeometry.pointH);
		
		final FlipStepTwo animation = new FlipStepTwo(this , onEnd, page,  aX0, aY0, cX0, cY0, bX0,
		bY0,dX0, dY0,edgeOnly ,eX0, eY0, gX0, gY0, fX0, fY0, hX0, hY0);
		// The return uses Camera easing and a duration of 1000, longer than the scatter's 250.
		animation.setEasing(new Camera());

		TweenManager.stopTween(page);
		TweenManager.startTween(page, 1000, animation);
	}

	/**
	 * Stops any tween on the page, then snaps its points to this page's rest positions at z 0. E
	 * to H are reset only when the parent LineItem is not edge-only.
	 */
	public void resetPoints(final Group3d page) {
		TweenManager.stopTween(page);

		final boolean edgeOnly = (((LineItem)page.parent()).isEdgeOnly());
		FlipGeometry.restFor(page);
		
		page.points().setPX(FlipGeometry.pointA, FlipGeometry.restAX, FlipGeometry.restAY, 0);
		page.points().setPX(FlipGeometry.pointC, FlipGeometry.restCX, FlipGeometry.restCY,  0);
		page.points().setPX(FlipGeometry.pointB, FlipGeometry.restBX, FlipGeometry.restBY,  0);
		page.points().setPX(FlipGeometry.pointD, FlipGeometry.restDX, FlipGeometry.restDY, 0);
		if (!edgeOnly) {
			page.points().setPX(FlipGeometry.pointE, FlipGeometry.restEX, FlipGeometry.restEY, 0);
			page.points().setPX(FlipGeometry.pointG, FlipGeometry.restGX, FlipGeometry.restGY, 0);

			page.points().setPX(FlipGeometry.pointF, FlipGeometry.restFX, FlipGeometry.restFY, 0);
			page.points().setPX(FlipGeometry.pointH, FlipGeometry.restHX, FlipGeometry.restHY, 0);
		}
		
		page.updatePointsVBO();
	}
	
	
	// -----------------------------------------------------------------------------------------
	// CURL THE ANIMATION
	// -----------------------------------------------------------------------------------------
	
	private AnimatedView cachedFlip;
	
	@Override
	public SceneObject getTarget() {
		// Created lazily once per effect instance; later calls return the same AnimatedView.
		if (cachedFlip == null) {
			cachedFlip = new AnimatedView(this, true);
		}
		return cachedFlip;
	}
	
	@Override
	public void playOnView(GridMesh host, final Runnable next) {
		animateCurl(host, next);
	}
	
	private void animateCurl(final GridMesh mesh, final Runnable onEnd) {
		// The mesh width is the horizontal target: points 0 and 2 move to +width and points 1 and
		// 3 to -width.
		final float cellSize = mesh.getWidth();  
		
		// store 2d source position; x targets are the width, negated for points 1 and 3
		final float p0X0 = mesh.points().pxX(0);
		final float p0X1 = cellSize;
		final float p0Y0 = mesh.points().pxY(0);
		
		final float p2X0 = mesh.points().pxX(2);
		final float p2X1 = cellSize;
		final float p2Y0 = mesh.points().pxY(2);
		
		final float p1X0 = mesh.points().pxX(1);
		final float p1X1 = -cellSize;
		final float p1Y0 = mesh.points().pxY(1);
		
		final float p3X0 = mesh.points().pxX(3);
		final float p3X1 = -cellSize;
		final float p3Y0 = mesh.points().pxY(3);

		// Each y target scales its own start y by an independent random factor. A start of 20 with
		// factor 1.5 gives 30, and a start of 0 stays 0.
		final float p0Y1 = p0Y0 * this.randomOffset();
		final float p2Y1 = p2Y0 * this.randomOffset();
		final float p1Y1 = p1Y0 * this.randomOffset();
		final float p3Y1 = p3Y0 * this.randomOffset();
		
		final CurlStepOne gr3Chain = new CurlStepOne(
		this, mesh, onEnd, 
		p0X0, p0X1 ,p0Y0, p0Y1,
		p2X0, p2X1 ,p2Y0, p2Y1,
		p1X0, p1X1 ,p1Y0, p1Y1,
		p3X0, p3X1 ,p3Y0, p3Y1
		);
		gr3Chain.setEasing(new Easing());
		
		
		// Duration 250 for the curl, against 1000 for the unfold that follows it.
		TweenManager.startTween(mesh, 250, gr3Chain);
	}
	
	final void animateUnfold(final GridMesh mesh, final Runnable onEnd) {
		// Shared mesh whose points CurlStepTwo reads as its targets on each step.
		final GridMesh view = AnimatedView.sharedView;
		// Start positions are where CurlStepOne left the mesh, so the unfold continues from there.
		final float p0X0 = mesh.points().pxX(0);
		final float p0Y0 = mesh.points().pxY(0);
		
		
		final float p2X0 = mesh.points().pxX(2);
		final float p2Y0 = mesh.points().pxY(2);
		
		final float p1X0 = mesh.points().pxX(1);
		final float p1Y0 = mesh.points().pxY(1);
		
		final float p3X0 = mesh.points().pxX(3);
		final float p3Y0 = mesh.points().pxY(3);

		final CurlStepTwo animation = new CurlStepTwo(
		this, onEnd, mesh,  
		p0X0, view, p0Y0,
		p2X0, p2Y0, 
		p1X0, p1Y0,
		p3X0, p3Y0);
		animation.setEasing(new Camera());

		TweenManager.startTween(mesh, 1000, animation);
	}
}
