package com.galranor.C3DEngine.tween;

/**
 * Maps the linear progress of a tween, 0 to 1, to the progress applied. This one is linear;
 * subclasses give curves.
 */
public class Easing {

    /** Starts slowly: t². */
    public static final Easing EASE_IN = new Easing() {
        @Override
        public float ease(float t) {
            return t * t;
        }
    };

    /** Ends slowly: 1 - (1 - t)². */
    public static final Easing EASE_OUT = new Easing() {
        @Override
        public float ease(float t) {
            return 1f - (1f - t) * (1f - t);
        }
    };

    public float ease(float t) {
        return t;
    }
}
