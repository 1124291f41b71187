/*
 * Static slots for the context, density, scale and texture manager, filled by the CalendarWidget
 * constructor; each new widget overwrites them.
 */
package com.peldevia.launcher3d.widget.calendar;

import android.content.Context;

import com.galranor.C3DEngine.api.core.VTextureManager;

public class WidgetEnv {
    public static Context context;
    public static float density;
    public static float scale;

    public static VTextureManager textureManager;

    public static VTextureManager getTextureManager() {
        return textureManager;
    }
}
