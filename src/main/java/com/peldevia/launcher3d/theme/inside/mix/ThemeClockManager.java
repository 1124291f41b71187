package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.ThemeMixElementManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeClockDescription;
import com.peldevia.launcher3d.utils.BitmapUtils;

/**
 * The clock widget: dial circle, numbers and the centre piece.
 */
public class ThemeClockManager extends ThemeMixElementManager {

    public ThemeClockManager(ThemeManager manager, int index, String name) {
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
        return createLayeredPreview(context, new String[]{ThemeClockDescription.CLOCK_THEME_BACK_BIG_CIRCLE, ThemeClockDescription.CLOCK_THEME_BACK_NUMBER, ThemeClockDescription.CLOCK_THEME_CLOCK_THEME_FRONT_CIRCLE_BG}, hd);
    }

    @Override
    public void onReloadTheme() {
    }
}
