/*
 * Turns taps and drags on a target object into a slot choice on a Dial. Each event's screen
 * position is moved into the dial's local space, and its x becomes a fractional index in [0, 15].
 * That index is stored in dial.touchIndex, the floored index is selected, and the dial is redrawn.
 * Releasing the touch sets touchIndex to -5.
 */
package com.peldevia.launcher3d.widget.cubeclock.settings;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.event.VMouseEventListener;
import com.galranor.C3DEngine.api.shell.VInformation;
import com.peldevia.launcher3d.preview.flip.Logger;

class BrightnessDragListener extends VMouseEventListener {
	final Dial dial;
	private float range;
	private float halfRange;

	public BrightnessDragListener(Dial dial, VObject3d target)
	{
		super(target);
		this.dial = dial;

		// The mapped span is 416 units times the clock's viewScale, centred on local x = 0.
		range = 8 * 52.0f * dial.clock.viewScale;
		halfRange = range / 2.0f;
	}

	@Override
	public void onDown(MotionEvent e)
	{
		Logger.log("onDown" + e.getX());
	}

	/**
	 * Reused on every event instead of being allocated each time.
	 */
	Number3d touchPoint = new Number3d(0, 0, 0);

	@Override
	public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{

		Number3d point = toLocalPoint(e2);
		dial.touchIndex = toIndex(point.x);

		dial.selectIndex((int) Math.floor(dial.touchIndex));
		dial.invalidate();
	}

	@Override
	public void onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
	}

	@Override
	public void onSingleTapUp(MotionEvent e)
	{
		Number3d point = toLocalPoint(e);
		dial.touchIndex = toIndex(point.x);
		dial.selectIndex((int) Math.floor(dial.touchIndex) );
		dial.invalidate();
	}

	@Override
	public void onUp(MotionEvent e)
	{
		dial.touchIndex = -5;
	}

	private Number3d toLocalPoint(MotionEvent e)
	{
		float screenHeight = VInformation.getScreenHeight();
		float screenWidth = VInformation.getScreenWidth();
		// Centres the origin on the screen and flips y to point up before the dial's local
		// conversion.
		touchPoint.x = e.getX() - screenWidth / 2.0f;
		touchPoint.y = 0 - (e.getY() - screenHeight / 2.0f);
		touchPoint.z = 0;

		return dial.globalToLocal(touchPoint);
	}

	// Maps a local x position onto one of 16 slots, clamped to [0, 15].
	private float toIndex(float value)
	{
		// Example: x = 0 gives (halfRange / range) * 16 = 8; x = -halfRange gives 0; x =
		// +halfRange gives 16, which the next line clamps to 15.
		float idx = ((value + halfRange) / range) * 16;
		
		
		
		idx= idx < 0 ? 0 : idx > 15 ? 15 : idx;
		
		
		return idx;

	}

}
