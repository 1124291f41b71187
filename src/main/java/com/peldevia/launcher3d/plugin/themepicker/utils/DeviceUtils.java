package com.peldevia.launcher3d.plugin.themepicker.utils;

import android.os.Build;

public class DeviceUtils {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isJellyBeanOrHigher() {
        return hasJellyBean();
    }

    /**
     * Honeycomb and later decode fast enough to keep loading while a grid flings.
     */
    public static boolean canLoadWhileFlinging() {
        return hasHoneycomb();
    }
}
