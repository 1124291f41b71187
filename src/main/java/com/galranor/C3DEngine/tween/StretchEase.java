package com.galranor.C3DEngine.tween;

/**
 * Runs past the target by about a tenth and comes back to it.
 */
public class StretchEase extends Easing {

    private static final float OVERSHOOT = 1.70158f;

    @Override
    public float ease(float t) {
        float s = t - 1f;
        return s * s * ((OVERSHOOT + 1f) * s + OVERSHOOT) + 1f;
    }
}
