/*
 * Previews the common buttons (confirm, delete, close and return) in rows of two, so the four form
 * a 2x2 grid.
 */
package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;

/**
 * The common buttons (confirm, delete, close, return) in a 2x2 grid.
 */
public class ThemeShellOtherManager extends ThemeImageMixManager {

    static final String[] IMAGES = {ThemeShellDescription.PUBLIC_BUTTON_CONFIRM, ThemeShellDescription.PUBLIC_BUTTON_DELETE, ThemeShellDescription.PUBLIC_BUTTON_CLOSE, ThemeShellDescription.PUBLIC_BUTTON_RETURN};

    public ThemeShellOtherManager(ThemeManager manager, int index, String name) {
        // Uses the same IMAGES and two columns as createPreviewBitmap below, keeping the live and
        // static previews alike.
        super(manager, index, name, IMAGES, 2);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context, boolean hd) {
        return createPreviewBitmap(context, IMAGES, 2, hd);
    }
}
