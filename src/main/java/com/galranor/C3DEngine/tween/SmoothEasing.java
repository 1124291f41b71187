package com.galranor.C3DEngine.tween;

/**
 * Slow at both ends, following half a cosine wave.
 */
public class SmoothEasing extends Easing {

    @Override
    public float ease(float t) {
        return (float) (1 - Math.cos(Math.PI * t)) / 2f;
    }
}
