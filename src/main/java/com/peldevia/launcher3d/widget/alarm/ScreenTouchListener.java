/*
 * Turns a touch-down on the screen into a point in the 3D widget's local space and passes its x
 * and y to the widget's touch handler; touch-up is ignored.
 */
package com.peldevia.launcher3d.widget.alarm;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.event.VMouseEventListener;
import com.galranor.C3DEngine.api.shell.VInformation;

public class ScreenTouchListener extends VMouseEventListener
{
	final AlarmWidget widget;

	public ScreenTouchListener(AlarmWidget widget, VObject3d value)
	{
		super(value);
		this.widget =  widget;
	}

	/**
	 * Reused for every event instead of allocating a new point per touch.
	 */
	Number3d touchPoint = new Number3d(0, 0, 0);

	float threshold = 0.1f;

	@Override
	public void onDown(MotionEvent event)
	{
		Number3d localPoint = toLocalPoint(event);
		widget.touchHandler.handleTouch(localPoint.x, localPoint.y);
	}

	@Override
	public void onUp(MotionEvent event)
	{
	}

	private Number3d toLocalPoint(MotionEvent event)
	{
		float displayHeight = VInformation.getScreenHeight();
		float displayWidth = VInformation.getScreenWidth();
		// Shifts the origin to the screen center: on a 1080x1920 display, a touch at (540, 0)
		// becomes (0, 960).
		touchPoint.x = event.getX() - displayWidth / 2;
		// 坐标是相对于中心点的坐标x轴向右为正，y轴向上为正
		touchPoint.y = 0-(event.getY() - displayHeight / 2);
		touchPoint.z = 0;
		return AlarmWidget.rootObject.globalToLocal(touchPoint);
	}

}
