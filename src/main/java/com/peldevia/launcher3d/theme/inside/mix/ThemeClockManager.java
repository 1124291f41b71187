/*
 * Previews the clock widget by stacking three images named by ThemeClockDescription: dial circle,
 * numbers and centre piece.
 */
package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeClockDescription;

/**
 * The clock widget: dial circle, numbers and the centre piece.
 */
public class ThemeClockManager extends ThemeImageMixManager {

    /**
     * The array order is the order handed to the layered preview. The constructor and the static
     * method share the array, so both previews agree.
     */
    static final String[] IMAGES = {ThemeClockDescription.CLOCK_THEME_BACK_BIG_CIRCLE, ThemeClockDescription.CLOCK_THEME_BACK_NUMBER, ThemeClockDescription.CLOCK_THEME_CLOCK_THEME_FRONT_CIRCLE_BG};

    public ThemeClockManager(ThemeManager manager, int index, String name) {
        super(manager, index, name, IMAGES, 0);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context, boolean hd) {
        return createPreviewBitmap(context, IMAGES, 0, hd);
    }
}
