package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.ThemeMixElementManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;
import com.peldevia.launcher3d.utils.BitmapUtils;

/**
 * Desktop pages: the preview frame with the add-page mark on it.
 */
public class ThemePageManager extends ThemeMixElementManager {

    public ThemePageManager(ThemeManager manager, int index, String name) {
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
        return createLayeredPreview(context, new String[]{ThemeShellDescription.PAGE_PREVIEW_UNSELECT, ThemeShellDescription.PAGE_ADD_BUTTON}, hd);
    }

    @Override
    public void onReloadTheme() {
    }
}
