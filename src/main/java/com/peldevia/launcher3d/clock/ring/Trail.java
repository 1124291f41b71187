/*
 * Swings a pair of ring beads half a turn around their midpoint while a linking quad turns with
 * them and fades. start arms the swing for a later frame, tick advances it each frame, and
 * bindBead must come before tick.
 */
package com.peldevia.launcher3d.clock.ring;

import com.galranor.C3DEngine.render.Item3d;

public class Trail {

	private Item3d headBead, tailBead, bead;
	private float centerX = 0;
	private float centerY = 0;
	private float baseAngle = 0;
	private float angle = 0;
	private float targetAngle = 0;
	private float radius = 0;
	private long startTime = -1;

	public Trail(Item3d headBead, Item3d tailBead) {
		this.headBead = headBead;
		this.tailBead = tailBead;

		this.centerX = (this.tailBead.position().x + this.headBead.position().x) / 2;
		this.centerY = (this.tailBead.position().y + this.headBead.position().y) / 2;

		float dx = this.tailBead.position().x - this.headBead.position().x;
		float dy =  this.tailBead.position().y - this.headBead.position().y;

		// Half the head-to-tail distance, so the beads stay at opposite ends of one diameter.
		this.radius = (float)Math.sqrt((dx * dx + dy * dy)) / 2;

		float angle = (float) Math.atan2(this.headBead.position().y - this.centerY, this.headBead.position().x - this.centerX);
		this.baseAngle = angle;
		this.angle = angle;
		this.targetAngle = angle;
	}

	public void bindBead(Item3d bead) {
		this.bead = bead;

		this.bead.position().x = this.centerX;
		this.bead.position().y = this.centerY;
		this.bead.rotation().z = (float)Math.toDegrees(this.baseAngle);

		this.bead.update();
	}

	// eases the pair of beads half a turn around their common center
	public void tick(long frame) {
		// Skips while idle (startTime is -1) or before the scheduled frame.
		if(frame < startTime ||  startTime == -1) return;
		float dz;
		float rx;

		final float easingFactor = 0.05f;
		float dZ = targetAngle - angle;

		// Each frame closes 5% of the gap, so a half turn of pi takes about 112 frames to drop
		// below 0.01 radians.
		if(Math.abs(dZ) < 0.01f) {
			angle = targetAngle = baseAngle;
			startTime = -1;
		} else {
			angle += easingFactor * dZ;
		}

		// Uses the gap before this step: 255 at the start, about 128 halfway, near 0 at the end.
		float alpha = (float)(Math.abs(dZ / Math.PI) * 255);

		this.bead.rotation().z = (float)Math.toDegrees(angle);
		this.bead.setAlpha(alpha);

		this.bead.update();
		dz = (float)(Math.sin(angle) * radius);
		rx = (float) (Math.cos(angle) * radius);
		this.headBead.position().x = rx + centerX;
		this.headBead.position().y = dz + centerY;

		this.headBead.update();

		// The tail sits at angle plus pi, directly opposite the head.
		dz = (float)(Math.sin((float)(angle + Math.PI)) * radius);
		rx = (float) (Math.cos((float)(angle + Math.PI)) * radius);
		this.tailBead.position().x = rx + centerX;
		this.tailBead.position().y = dz + centerY;

		this.tailBead.update();
	}

	public void start(int counter, long frame) {
		// load up the next direction
		angle = baseAngle;
		targetAngle = (float)(baseAngle - Math.PI);

		float offset = counter / 16f;
		startTime = (long) offset + frame;
	}

}
