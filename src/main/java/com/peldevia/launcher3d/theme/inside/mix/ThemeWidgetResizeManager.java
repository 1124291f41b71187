/*
 * Previews widget resizing by stacking the resize box and its match button, using the layered form
 * that a column count of 0 selects.
 */
package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;

/**
 * Widget resizing: the frame with its handle.
 */
public class ThemeWidgetResizeManager extends ThemeImageMixManager {

    /**
     * The box is listed before the button, and both preview paths pass this same array with 0
     * columns.
     */
    static final String[] IMAGES = {ThemeShellDescription.WIDGET_ANDROID_RESIZE_MATCH_BOX, ThemeShellDescription.WIDGET_RESIZE_MATCH_BUTTON};

    public ThemeWidgetResizeManager(ThemeManager manager, int index, String name) {
        super(manager, index, name, IMAGES, 0);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context, boolean hd) {
        return createPreviewBitmap(context, IMAGES, 0, hd);
    }
}
