package com.peldevia.launcher3d.utils;

public class AlphaUtils {

    /** Clamps a stored alpha to the engine's 0-255 range. */
    public static int toEngineAlpha(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
