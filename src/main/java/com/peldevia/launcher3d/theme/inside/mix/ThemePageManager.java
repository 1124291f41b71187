/*
 * Previews desktop pages by stacking the unselected page-preview frame and the add-page button,
 * using the layered form that a column count of 0 selects.
 */
package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;

/**
 * Desktop pages: the preview frame with the add-page mark on it.
 */
public class ThemePageManager extends ThemeImageMixManager {

    /**
     * The frame is listed before the add mark. The constructor and static preview share this
     * order.
     */
    static final String[] IMAGES = {ThemeShellDescription.PAGE_PREVIEW_UNSELECT, ThemeShellDescription.PAGE_ADD_BUTTON};

    public ThemePageManager(ThemeManager manager, int index, String name) {
        super(manager, index, name, IMAGES, 0);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context, boolean hd) {
        return createPreviewBitmap(context, IMAGES, 0, hd);
    }
}
