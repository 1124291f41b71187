/*
 * Lets the user turn the spinner. A press stops the front ring and records the touch angle, a drag
 * sets the front ring's target rotation by the angle swept around a pivot, and a fling adds speed
 * to all three rings. flinging decides whether lifting the finger restarts a slow drift.
 */
package com.peldevia.launcher3d.widget.calendar;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.event.VMouseEventListener;
import com.galranor.C3DEngine.api.shell.VInformation;

class SpinnerTouchListener extends VMouseEventListener {

	final SpinnerContainer owner;


	Number3d touchPoint = new Number3d(0, 0, 0);
	float startRotation = 0f;

	float startTouchAngle = 0;

	private boolean flinging = false;

	SpinnerTouchListener(SpinnerContainer container,VObject3d object3d) {
		super(object3d);
		owner=container;
	}

	/**
	 * Converts screen pixels to a centred, y-up point, maps it into the container's space and
	 * subtracts 112 from y, so angles are measured about the local point (0, 112).
	 */
	private Number3d toLocalPoint(MotionEvent event) {
		float halfh = VInformation.getScreenHeight() / 2f;
		float halfw = VInformation.getScreenWidth() / 2f;

		// Screen coordinates to a centred, y-up space
		touchPoint.x=event.getX() - halfw;
		touchPoint.y=0-(event.getY() - halfh);
		touchPoint.z=0;

		Number3d local=owner.globalToLocal(touchPoint);
		local.y-=112;
		return local;
	}

	
	@Override
	public void onSingleTapUp(MotionEvent event){
	}
	
	@Override
	public void onDown(MotionEvent event) {
		flinging = false;
		owner.ringFront.speed = 0f;

		Number3d local = toLocalPoint(event);
		// atan2 gives radians in (-π, π], while the front ring's angle is in degrees; both are
		// stored for onScroll.
		startTouchAngle = (float) Math.atan2(local.y, local.x);
		startRotation = owner.ringFront.angle;

		owner.invalidate();
	}

	@Override
	public void onUp(MotionEvent event) {
		if (!flinging) {
			// A small non-zero speed re-enables the speed branch in SpinningRectangle.onDrawStart,
			// which then builds up motion from sin(angle).
			owner.ringFront.speed = 0.0002f;
			owner.invalidate();
		}
	}

	@Override
	public void onScroll(MotionEvent last, MotionEvent current, float distX,
			float distY) {


		Number3d local = toLocalPoint(current);

		// The swept angle is start minus current, converted to degrees and subtracted from the
		// start rotation. Dragging from right of the pivot (0) to straight above it (π/2) sets
		// target to startRotation + 90.
		double dx = (float) (Math.atan2(local.y, local.x));
		double dy = (float) (startTouchAngle - dx);


		owner.ringFront.target = (float) (startRotation - Math.toDegrees(dy));
		owner.invalidate();
	}

	@Override
	public void onFling(MotionEvent start, MotionEvent down, float vX,
			float vY) {

		flinging = true;
		// Speed is the velocity magnitude divided by 2000, times 5: vX 1200 and vY -1600 give a
		// magnitude of 2000 and a speed of 5. Only the sign of vX picks the direction, so this
		// fling adds 5, 4.5 and 4 to the back, middle and front rings.
		float speed = (float) (Math.sqrt(vX * vX + vY * vY) / 2000.0 * 5.0);

		if (vX > 0) {
			owner.ringBack.speed += speed;
			owner.ringMid.speed += speed * 0.9f;
			owner.ringFront.speed += speed * 0.8f;
		} else {
			owner.ringBack.speed -= speed;
			owner.ringMid.speed -= speed * 0.9f;
			owner.ringFront.speed -= speed * 0.8f;
		}

		owner.invalidate();
	}
}
