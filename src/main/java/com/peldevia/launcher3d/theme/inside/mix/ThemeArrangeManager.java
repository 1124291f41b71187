/*
 * Previews interactive arrange by stacking the grid background and its scale button, since a
 * column count of 0 selects the layered form.
 */
package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;

/**
 * Interactive arrange: the grid background with its scale button.
 */
public class ThemeArrangeManager extends ThemeImageMixManager {

    static final String[] IMAGES = {ThemeShellDescription.INTERACTIVE_ARRANGE_BG, ThemeShellDescription.INTERACTIVE_ARRANGE_SCALE_BUTTON};

    public ThemeArrangeManager(ThemeManager manager, int index, String name) {
        super(manager, index, name, IMAGES, 0);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context, boolean hd) {
        // Uses the same IMAGES and 0 as the constructor, so with hd true this matches
        // getPreviewBitmap before its scaling.
        return createPreviewBitmap(context, IMAGES, 0, hd);
    }
}
