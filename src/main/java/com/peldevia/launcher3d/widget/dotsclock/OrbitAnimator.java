/*
 * Turns two dots half a circle around their midpoint while a label at that midpoint turns with
 * them and fades. The constructor derives the centre, radius and start angle from the dots'
 * positions. attachLabel places the label, start arms a run, and update, called each frame with
 * the current time, moves all three items.
 */
package com.peldevia.launcher3d.widget.dotsclock;

import com.galranor.C3DEngine.render.Item3d;

/**
 * 动画控制
 */

public class OrbitAnimator {
    private Item3d firstDot, secondDot, labelDot;
    private float centerX = 0, centerY = 0;
    private float baseAngle = 0, angle = 0, targetAngle = 0;
    private float radius = 0;
    private long endTime = -1;

    /**
     * Example: dots at (0,0) and (10,0) give centre (5,0), radius 5 and baseAngle atan2(0, -5) =
     * π.
     */
    public OrbitAnimator(Item3d dot4, Item3d dot5) {
        firstDot = dot4;
        secondDot = dot5;

        centerX = (secondDot.position().x + firstDot.position().x) / 2.0f;
        centerY = (secondDot.position().y + firstDot.position().y) / 2.0f;

        float diffX = secondDot.position().x - firstDot.position().x;
        float diffY = secondDot.position().y - firstDot.position().y;

        radius = (float) Math.sqrt(diffX * diffX + diffY * diffY) / 2.0f;

        baseAngle = (float) Math.atan2(firstDot.position().y - centerY, firstDot.position().x - centerX);

        angle = targetAngle = baseAngle;
    }

    public void attachLabel(Item3d label) {
        labelDot = label;
        labelDot.position().x = centerX;
        labelDot.position().y = centerY;
        labelDot.rotation().z = (float) Math.toDegrees(baseAngle);
        labelDot.update();
    }

    /**
     * Does nothing while endTime is -1 or now is below it; after that each call moves the angle 5%
     * of the remaining gap toward targetAngle. labelDot is read here, so attachLabel must be
     * called before start.
     */
    public void update(long now) {
        if (now < endTime || endTime == -1)
            return;

        float diff = targetAngle - angle;
        // Within 0.01 rad the angle snaps back to baseAngle and the run is disarmed; that spot is
        // the half-turn end with the two dots exchanged.
        if (Math.abs(diff) < 0.01f) {
            angle = targetAngle = baseAngle;
            endTime = -1;
        } else {
            angle += diff * 0.05f;
        }

        // Alpha follows the gap left before this step: 255 at a gap of π, close to 0 at the end.
        float opacity = (float) (Math.abs((diff / Math.PI) * 255.0));

        labelDot.rotation().z = (float) Math.toDegrees(angle);
        labelDot.setAlpha(opacity);
        labelDot.update();

        float xOffset = (float) (Math.cos(angle) * radius);
        float yOffset = (float) (Math.sin(angle) * radius);

        firstDot.position().x = xOffset + centerX;
        firstDot.position().y = yOffset + centerY;
        firstDot.update();

        float angle2 = (float) (angle + Math.PI);

        xOffset = (float) (Math.cos(angle2) * radius);
        yOffset = (float) (Math.sin(angle2) * radius);

        secondDot.position().x = xOffset + centerX;
        secondDot.position().y = yOffset + centerY;
        secondDot.update();

    }

    public void start(int ms, long now) {
        angle = baseAngle;
        targetAngle = (float) (baseAngle - Math.PI);
        // ms is divided by 16 before being added to now, so 800 gives endTime = now + 50.
        long frames = (long) (ms / 16.0f);
        endTime = now + frames;
    }
}
