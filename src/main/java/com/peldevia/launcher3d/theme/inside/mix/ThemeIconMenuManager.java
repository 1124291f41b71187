package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.ThemeMixElementManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;
import com.peldevia.launcher3d.utils.BitmapUtils;

/**
 * The 3D edit menu of an icon: its first four buttons in a 2x2 grid.
 */
public class ThemeIconMenuManager extends ThemeMixElementManager {

    public ThemeIconMenuManager(ThemeManager manager, int index, String name) {
        super(manager, index, name);
    }

    @Override
    public Bitmap getPreviewBitmap(int width, int height) {
        return createPreviewBitmap(EngineState.getContext(), getTheme().getContext(), width, height, true);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context, int width, int height, boolean hd) {
        return BitmapUtils.scaleExact(createPreviewBitmap(launcher, context, hd), width, height);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context, boolean hd) {
        return createGridPreview(context, new String[]{ThemeShellDescription.ICON_MENU_EDIT_OFF, ThemeShellDescription.ICON_MENU_MUTIL_CHOICE_OFF, ThemeShellDescription.ICON_MENU_ALIGN_OFF, ThemeShellDescription.ICON_MENU_DELETE_OFF}, 2, hd);
    }

    @Override
    public void onReloadTheme() {
    }
}
