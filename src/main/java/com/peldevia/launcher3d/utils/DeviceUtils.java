/*
 * Reports whether translucent status and navigation bars are available, which holds on KitKat or
 * newer.
 */
package com.peldevia.launcher3d.utils;

import android.os.Build;

public class DeviceUtils {

    public static boolean supportsTransparentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean supportsTransparentNavigationBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
