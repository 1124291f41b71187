/*
 * Previews an icon's edit menu from four "off" button images (edit, multi-choice, align, delete)
 * laid out in rows of two, which gives a 2x2 grid.
 */
package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;

/**
 * The 3D edit menu of an icon: its first four buttons in a 2x2 grid.
 */
public class ThemeIconMenuManager extends ThemeImageMixManager {

    static final String[] IMAGES = {ThemeShellDescription.ICON_MENU_EDIT_OFF, ThemeShellDescription.ICON_MENU_MUTIL_CHOICE_OFF, ThemeShellDescription.ICON_MENU_ALIGN_OFF, ThemeShellDescription.ICON_MENU_DELETE_OFF};

    public ThemeIconMenuManager(ThemeManager manager, int index, String name) {
        // With two columns, the four images fill two rows; the static method below passes the same
        // count so its preview matches.
        super(manager, index, name, IMAGES, 2);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context, boolean hd) {
        return createPreviewBitmap(context, IMAGES, 2, hd);
    }
}
