/*
 * Places one ring bead on a circle from its polar radius and angle, and pulses it out along its
 * ray with a tween.
 */
package com.peldevia.launcher3d.clock.ring;

import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;

public class Bead {
	private Item3d element;
	float radius;
	float angle;

	public Bead(Item3d element, float radius, float angle) {
		this.element = element;
		this.radius = radius;
		this.angle = angle;

		setPolar(radius, angle);
	}


	public void setPolar(float radius, float angle) {
		// Angle is in degrees, so 90 puts the bead at (0, radius); the radius and angle fields are
		// not changed here.
		float dz3 = (float) (Math.sin(Math.toRadians(angle)) * radius);
		float rx3 = (float) (Math.cos(Math.toRadians(angle)) * radius);
		element.position().x = rx3;
		element.position().y = dz3;

		element.update();
	}

	public void animate() {
		// push the bead outward and back along its ray
		Tween tween = new Tween() {
			@Override
			public void onStep(float t) {
				// With t from 0 to 1 the offset rises to 30 at t = 0.5 and falls back to 0.
				float t2 = (float)(30 * Math.sin(t * Math.PI));
				setPolar(radius + t2, angle);
			}
		};

		TweenManager.stopTween(element);
		TweenManager.startTween(element, 1000, tween);
	}

}
