/*
 * A 70-unit square that swings like a damped pendulum: onDrawStart advances the angle and sets the
 * z rotation each frame, onDrawEnd asks for another frame while the square still moves, and
 * perturbSpeed kicks it.
 */
package com.peldevia.launcher3d.preview.flip;

import com.galranor.C3DEngine.api.primitives.VRectangle;
import com.peldevia.launcher3d.widget.calendar.SpinnerContainer;

public class RotatingRing extends VRectangle {
    public float spinSpeed;
    public float angle;
    public float targetAngle;
    private float offset;
    final WeatherWidget owner;

    public RotatingRing(WeatherWidget owner, float offset) {
        super(70.0f, 70.0f);
        this.spinSpeed = 0.1f;

        this.angle = (float) (Math.random() * 360.0);
        this.offset = 0.0f;
        this.targetAngle = 0.0f;
        this.owner = owner;

        // Shifts every point by -35 on y, which puts the top edge at the local origin.
        moveAllPointsSP(0, -35, 0);
        this.offset = offset;
    }

    @Override
    public void onDrawStart() {
        // damped swing: the speed is pushed by the sine of the current angle
        if (spinSpeed != 0.0f) {
            // Speed gains sin(angle)/5 and then loses 3%, so angle 180 is the resting point. At
            // 190 the push is about -0.035, which turns it back toward 180.
            spinSpeed = (float) (spinSpeed + Math.sin(Math.toRadians(angle)) / 5.0f) * .97f;
            targetAngle = angle + spinSpeed;
        }

        if (Math.abs(targetAngle - angle) > 6) {
            angle = targetAngle;
        } else {
            angle += (targetAngle - angle) * 0.90f;
        }

        rotation().z = angle + 180.0f + offset;
    }

    @Override
    public void onDrawEnd() {
        if (Math.abs(spinSpeed) > 0.001f) {
            if (!SpinnerContainer.paused) invalidate();
        }
    }

    public void perturbSpeed() {
        spinSpeed = spinSpeed + (float) (-10 + 20 * Math.random());
    }
}
