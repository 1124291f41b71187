package com.galranor.C3DEngine.tween;

/**
 * The shared easing curves. Lower-case names are the same curves under their older names.
 */
public class TweenEase {

    public static final Easing DEFAULT = new Easing();
    public static final Easing EASE_IN = Easing.EASE_IN;
    public static final Easing EASE_OUT = Easing.EASE_OUT;
    public static final Easing SMOOTH = new SmoothEasing();
    public static final Easing STANDARD = new Camera();

    /** Cubic, slow at both ends. */
    public static final Easing INOUT = new Easing() {
        @Override
        public float ease(float t) {
            if (t < 0.5f) {
                return 4f * t * t * t;
            }
            float s = 2f * t - 2f;
            return 0.5f * s * s * s + 1f;
        }
    };

    /** Overshoots, then comes back. */
    public static final Easing POP_IN = new StretchEase();

    /** Swings past the target and back twice, fading out. */
    public static final Easing SETTLE = new Easing() {
        @Override
        public float ease(float t) {
            return 1f - (float) Math.cos(t * Math.PI * 2.5f) * (1f - t) * (1f - t);
        }
    };

    public static final Easing defaultEase = DEFAULT;
    public static final Easing easeOut = EASE_OUT;
    public static final Easing standard = STANDARD;
}
