/*
 * Holds one precomputed target on a ring: a 2D position and a z rotation in degrees.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

class RingItem {
	float x;
	float y;
	float angle;
}
