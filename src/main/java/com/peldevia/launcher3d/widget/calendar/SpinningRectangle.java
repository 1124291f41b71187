/*
 * Rectangle that spins about z under a damped, angle-dependent speed and keeps requesting frames
 * while it moves; SpinnerTouchListener sets its speed and target.
 */
package com.peldevia.launcher3d.widget.calendar;

import com.galranor.C3DEngine.api.primitives.VRectangle;

public class SpinningRectangle extends VRectangle {
	public float speed = 0.1f;

	public float target = 0;

	public float angle = (float) (Math.random() * 360);

	private float offset = 0;

	public SpinningRectangle(float w, float h, float offset) {
		super(w, h);
		this.offset = offset;
	}

	@Override
	public void onDrawStart() {
		if (speed != 0) {
			// While moving, speed gains sin(angle)/5, then loses 3%, and target is set one
			// speed-step ahead of angle.
			speed = (float) (speed + Math.sin(Math.toRadians(angle)) / 5);
			speed *= 0.97f;
			target = angle + speed;
		}

		// Gaps over 6 degrees snap at once; smaller gaps close by 90% each frame. The drawn
		// rotation adds 180 and the fixed offset.
		if (Math.abs(target - angle) > 6) {
			angle = target;
		} else {
			angle = angle + (target - angle) * 0.9f;
		}
		rotation().z = angle + 180 + offset;
	}

	@Override
	public void onDrawEnd() {
		if (Math.abs(speed) > 0.001f && !SpinnerContainer.paused) {
			invalidate();
		}
	}
}
