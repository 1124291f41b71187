package com.peldevia.launcher3d.plugin.themepicker;

/**
 * Drawable IDs of the theme picker. The values must match the app's generated resources.
 */
public final class DrawableIds {
    public static final int ic_launcher_wallpaper = 0x7F020119;
    public static final int ic_preload_large = 0x7F020135;
    public static final int theme_preview_tsf_ico = 0x7F0201E2;
}
