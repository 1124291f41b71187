/*
 * Draws two circles at half the view height with LockDialog.outlinePaint, which showDialog sets
 * before adding this view. One circle is the start dot and the other is the end slot.
 */
package com.peldevia.launcher3d.manager.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.galranor.C3DEngine.config.ScreenLayout;

class SlidingDotView extends View {
	private float dotX;
	private float viewHeight;
	private float viewWidth;
	/**
	 * Static and public, so it holds the slot position of the view measured most recently.
	 */
	public static float slotX;
	
	public SlidingDotView(Context s){
		super(s);
		// Starts 10 pixels right of the dash line's left margin of 10 × unitOffset.
		dotX = ScreenLayout.unitOffset * 10 + 10;
	}
	
	@Override
	public void onMeasure(int hSpec, int vSpec){
		super.onMeasure(hSpec, vSpec);

		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();
		// Lines up with the dash line's right margin of 40 × unitOffset. For example, a width of
		// 600 with unitOffset 2 gives 520.
		slotX =  viewWidth - ScreenLayout.unitOffset * 40;
		this.postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		canvas.drawCircle(dotX, viewHeight/2, 10
				* ScreenLayout.scaleY, LockDialog.outlinePaint);		
		canvas.drawCircle(slotX, viewHeight/2 , 10
				* ScreenLayout.scaleY, LockDialog.outlinePaint);		
	}
}
