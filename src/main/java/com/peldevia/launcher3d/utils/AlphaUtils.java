package com.peldevia.launcher3d.utils;

public class AlphaUtils {

    /** A stored 0-100 % alpha on the engine's 0-255 range, e.g. 40 gives 102. */
    public static int toEngineAlpha(int value) {
        return Math.max(0, Math.min(255, value * 255 / 100));
    }
}
