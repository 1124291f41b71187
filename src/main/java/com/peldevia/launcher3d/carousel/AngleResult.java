package com.peldevia.launcher3d.carousel;

/**
 * The angles a layout's computeHit gives the two folder cards: how far each flips and how far each
 * turns, in degrees.
 */
public class AngleResult {
    public float rightAngle;
    public float leftAngle;
    public float rightRotation;
    public float leftRotation;
}
