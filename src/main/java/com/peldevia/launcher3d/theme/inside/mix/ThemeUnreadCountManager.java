/*
 * Previews the unread-count badge from its one background image, passed to the layered form with a
 * column count of 0.
 */
package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;

/**
 * The unread-count badge.
 */
public class ThemeUnreadCountManager extends ThemeImageMixManager {

    /**
     * Has one entry, so there is nothing to stack or arrange; the constructor and static preview
     * share it.
     */
    static final String[] IMAGES = {ThemeShellDescription.UNREAD_COUNT_BG};

    public ThemeUnreadCountManager(ThemeManager manager, int index, String name) {
        super(manager, index, name, IMAGES, 0);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context, boolean hd) {
        return createPreviewBitmap(context, IMAGES, 0, hd);
    }
}
