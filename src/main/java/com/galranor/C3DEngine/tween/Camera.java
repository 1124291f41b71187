package com.galranor.C3DEngine.tween;

/**
 * The easing of camera-like moves: fast start, long cubic slow-down, 1 - (1 - t)³.
 */
public class Camera extends Easing {

    @Override
    public float ease(float t) {
        float s = 1f - t;
        return 1f - s * s * s;
    }
}
