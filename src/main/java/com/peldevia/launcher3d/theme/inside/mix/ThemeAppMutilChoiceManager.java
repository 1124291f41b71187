/*
 * Previews the app multi-choice marks by laying the chosen and unchosen images out in rows of two,
 * so the pair sits in a single row.
 */
package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;

/**
 * App multi-choice marks: chosen and not chosen side by side.
 */
public class ThemeAppMutilChoiceManager extends ThemeImageMixManager {

    static final String[] IMAGES = {ThemeShellDescription.APP_MULTI_CHOICE, ThemeShellDescription.APP_MULTI_NOT_CHOICE};

    public ThemeAppMutilChoiceManager(ThemeManager manager, int index, String name) {
        // Uses the same array and column count as the static preview, so both show the same
        // layout.
        super(manager, index, name, IMAGES, 2);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context, boolean hd) {
        return createPreviewBitmap(context, IMAGES, 2, hd);
    }
}
