package com.peldevia.launcher3d.drawer.transition.effect.shape;

/**
 * Target pose of one item in a carousel layout: position and rotation.
 */
public class ItemState {
	public float x;
	public float y;
	public float z;
	public float rotationX;
	public float rotationY;
	public float rotationZ;

	public void reset() {
		x = 0f;
		y = 0f;
		z = 0f;
		rotationX = 0f;
		rotationY = 0f;
		rotationZ = 0f;
	}
}
