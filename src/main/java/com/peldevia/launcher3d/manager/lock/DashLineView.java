/*
 * Draws a horizontal dashed line of small arrow-shaped stamps that keeps moving. onMeasure extends
 * the path across the measured width. Each onDraw rebuilds the shared dash effect with the current
 * phase, lowers the phase by one and invalidates, so the view redraws on every frame. The colour
 * comes from LockDialog.accentColor, which showDialog sets before it creates this view.
 */
package com.peldevia.launcher3d.manager.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;

class DashLineView extends View {

	private Paint linePaint;
	private Path linePath;
	/**
	 * Static, so every instance draws with the effect built most recently by any instance.
	 */
	private static PathEffect dashEffect;
	private float phase;
	private float viewHeight;
	private float viewWidth;
	
	/**
	 * The corner effect rounds corners first. The dash effect then stamps dashPath every 12
	 * pixels, rotated to follow the line.
	 */
	private static void updateEffect(float phase) {
		dashEffect = new ComposePathEffect(new PathDashPathEffect(dashPath(),
				12, phase, PathDashPathEffect.Style.ROTATE), new CornerPathEffect(
				10));
	}

	public DashLineView(Context c) {
		super(c);
		this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.linePaint.setStyle(Paint.Style.STROKE);
		this.linePaint.setStrokeWidth(6);
		this.linePath = DashLineView.emptyPath();
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		
		this.viewHeight = this.getMeasuredHeight();
		this.viewWidth = this.getMeasuredWidth();
		// The path starts with only moveTo(0, 0), so this adds the segment along y 0 out to the
		// right edge.
		this.linePath.lineTo(viewWidth, 0);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		RectF mRectF = new RectF();
		this.linePath.computeBounds(mRectF, false);
		// The line lies on y 0, so its bounds top is 0. The translation then puts the line at half
		// the view height.
		float ty=this.viewHeight/2-mRectF.top;
		canvas.translate(0, ty);
		updateEffect(this.phase);
		// A new phase on each frame shifts the stamps by one pixel along the path, which makes the
		// dashes appear to move.
		this.phase = this.phase - 1;
		
		// Asks for another frame right away, so the animation runs for as long as the view is
		// shown.
		this.invalidate();
		
		this.linePaint.setPathEffect(dashEffect);
		this.linePaint.setColor(LockDialog.accentColor);
		canvas.drawPath(linePath, this.linePaint);
		canvas.translate(0, 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private static Path emptyPath() {
		Path p = new Path();
		p.moveTo(0, 0);
		return p;
	}

	/**
	 * An arrow 12 pixels long and 8 high with its tip at (12, 0). It matches the 12-pixel advance,
	 * so the stamps touch end to end.
	 */
	private static Path dashPath() {
		Path p = new Path();
		p.moveTo(0, 0);
		p.lineTo(0, -4);
		p.lineTo(8, -4);
		p.lineTo(12, 0);
		p.lineTo(8, 4);
		p.lineTo(0, 4);
		return p;
	}
}
