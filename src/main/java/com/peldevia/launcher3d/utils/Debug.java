/*
 * Writes debug log lines tagged by the caller's class, or "Launcher" for null.
 */
package com.peldevia.launcher3d.utils;

import android.util.Log;

public class Debug {

    public static void log(Object source, String message) {
        Log.d(source == null ? "Launcher" : source.getClass().getSimpleName(), message);
    }
}
