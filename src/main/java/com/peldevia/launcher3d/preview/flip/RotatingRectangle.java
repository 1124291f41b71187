/*
 * A rectangle whose z rotation swings and settles. Each frame, onDrawStart updates velocity and
 * angle and sets rotation z to the angle plus 180 plus the offset. onDrawEnd keeps requesting
 * frames while the speed stays above 0.001 and SpinnerContainer.paused is false. jitter restarts
 * the swing with a random push.
 */
package com.peldevia.launcher3d.preview.flip;

import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.peldevia.launcher3d.widget.calendar.SpinnerContainer;

public class RotatingRectangle extends VRectangle {

	/*
	 * Swings like a pendulum: the angular velocity is pushed by sin(angle)
	 * and damped every frame.
	 */

	public float velocity = 0.1f;
	/**
	 * The swing starts from a random angle between 0 and 360.
	 */
	public float angle = (float) (360 * Math.random());
	private float offset = 0.0f;

	public float targetAngle = 0;

	public RotatingRectangle(ThumbtackPreview root, float width, float height,
			float offset) {
		super(width, height);
		this.offset = offset;
	}

	@Override
	public void onDrawStart() {
		// When velocity is exactly zero, targetAngle is left as it was, so the angle only settles
		// toward it.
		if (velocity != 0) {
			velocity += Math.sin(Math.toRadians(angle)) / 5;
			velocity *= 0.97f;
			targetAngle = angle + velocity;
		}

		// A gap larger than 6 degrees is applied at once. Smaller gaps close by 90 percent each
		// frame.
		if (Math.abs(targetAngle - angle) > 6) {
			angle = targetAngle;
		} else {
			angle += (targetAngle - angle) * 0.9f;
		}

		rotation().z = angle + 180 + offset;
	}

	@Override
	public void onDrawEnd() {
		if (Math.abs(velocity) > 0.001f && !SpinnerContainer.paused) {
			this.invalidate();
		}
	}

	public void jitter() {
		// Adds a push between -10 and 10. For example, a random value of 0.75 adds 5.
		velocity = (float) (-10 + Math.random() * 20) + velocity;
	}
}
