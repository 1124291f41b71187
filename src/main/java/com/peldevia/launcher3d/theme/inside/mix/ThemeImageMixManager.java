package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;

import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.ThemeMixElementManager;
import com.peldevia.launcher3d.utils.BitmapUtils;

/**
 * A mix element whose preview is some of its theme's images: drawn over each other (columns 0)
 * or side by side in rows of the given length.
 */
public abstract class ThemeImageMixManager extends ThemeMixElementManager {

    private final String[] images;
    private final int columns;

    public ThemeImageMixManager(ThemeManager manager, int index, String name, String[] images, int columns) {
        super(manager, index, name);
        this.images = images;
        this.columns = columns;
    }

    @Override
    public Bitmap getPreviewBitmap(int width, int height) {
        return BitmapUtils.scaleExact(createPreviewBitmap(getTheme().getContext(), images, columns, true), width, height);
    }

    static Bitmap createPreviewBitmap(Context context, String[] images, int columns, boolean hd) {
        return columns == 0 ? createLayeredPreview(context, images, hd) : createGridPreview(context, images, columns, hd);
    }

    @Override
    public void onReloadTheme() {
    }
}
