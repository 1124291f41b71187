/*
 * Previews folder icons by stacking three images whose names are written here directly, not taken
 * from a description class.
 */
package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.peldevia.launcher3d.theme.inside.ThemeManager;

/**
 * Folder icons: back plane, folder mark and front plane.
 */
public class ThemeFolderManager extends ThemeImageMixManager {

    /**
     * Shared by the constructor and the static preview, so both layer the same three images in the
     * same order.
     */
    static final String[] IMAGES = {"widget_folder_back", "widget_folder_icon", "widget_folder_upon"};

    public ThemeFolderManager(ThemeManager manager, int index, String name) {
        super(manager, index, name, IMAGES, 0);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context, boolean hd) {
        return createPreviewBitmap(context, IMAGES, 0, hd);
    }
}
