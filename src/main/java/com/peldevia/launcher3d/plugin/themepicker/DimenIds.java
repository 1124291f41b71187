package com.peldevia.launcher3d.plugin.themepicker;

/**
 * Dimension IDs of the theme picker grids. The values must match the app's generated resources.
 */
public final class DimenIds {
    public static final int image_thumbnail_size = 0x7f07004d;
    public static final int image_thumbnail_spacing = 0x7f07004e;
}
