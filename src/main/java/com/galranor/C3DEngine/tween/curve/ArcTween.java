/*
 * Moves an element's x and y along a sine-shaped path from its position at construction to the
 * target given by setX and setY. onStep advances along the chord between the two points, adds a
 * sideways sine offset, rotates that pair by the chord angle and writes it into the position.
 */
package com.galranor.C3DEngine.tween.curve;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.peldevia.launcher3d.utils.MathUtils;

public class ArcTween extends Tween {
    private Number3d position;
    private double arcAngle;
    private float chordLength;
    private float arcHeight;
    private float chordAngle;
    private boolean reverse = false;
	private Number3d offset = new Number3d();

    private float startX;
    private float startY;
    private boolean arcUp = true;

	@Override
	public void setX(float x) {
		this.x = x;
		updateChord();
	}

	public void setArcUp(boolean arcUp) {
		this.arcUp = arcUp;
	}

	@Override
	public void setY(float y) {
		this.y = y;
		updateChord();
	}

	/**
	 * The start point is fixed in the constructor, so targets must be set afterwards; until then
	 * the chord length stays 0.
	 */
	private void updateChord() {
		chordLength = MathUtils.distance(startX, startY, x, y);
		chordAngle = MathUtils.angle(startX, startY, x, y);
	}

    public void setReverse(boolean b) {
        this.reverse = b;
    }

    public ArcTween(SceneObject e, int numHalfArcs, float arcHeight) {
        this.position = e.position();
        this.arcAngle = Math.PI * numHalfArcs;
        this.arcHeight = arcHeight;
        this.startX = e.position().x;
        this.startY = e.position().y;
	}

	@Override
	public void onStep(float t) {
		offset.x = chordLength * t;
		if (arcUp) {
			// numHalfArcs half sine waves span the path; with one and t = 0.5, sin(π/2) is 1, so
			// the offset is arcHeight·0.5 in both branches.
			offset.y = (float) Math.sin(arcAngle * t) * arcHeight * (1f - t);
		} else {
			offset.y = (float) Math.sin(arcAngle * t) * arcHeight * t;
		}
		if (reverse) offset.y = -offset.y;
		offset.rotateDegressZ(chordAngle);
		position.x = offset.x + startX;
		position.y = offset.y + startY;
	}
}
