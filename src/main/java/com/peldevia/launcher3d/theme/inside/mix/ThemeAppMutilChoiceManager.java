package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.ThemeMixElementManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;
import com.peldevia.launcher3d.utils.BitmapUtils;

/**
 * App multi-choice marks: chosen and not chosen side by side.
 */
public class ThemeAppMutilChoiceManager extends ThemeMixElementManager {

    public ThemeAppMutilChoiceManager(ThemeManager manager, int index, String name) {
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
        return createGridPreview(context, new String[]{ThemeShellDescription.APP_MULTI_CHOICE, ThemeShellDescription.APP_MULTI_NOT_CHOICE}, 2, hd);
    }

    @Override
    public void onReloadTheme() {
    }
}
