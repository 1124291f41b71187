package com.peldevia.launcher3d.theme.inside.description;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;

/**
 * The standard icons of a theme: an item's drawable, scaled by its scale and centred on an icon of
 * the style's size.
 */
public class ThemeIconDescription extends ThemeDescriptionInterface {

    public ThemeIconDescription(ThemeDescription description) {
        super(description);
    }

    public Bitmap getBitmap(DefaultIconItem item, FolderLayoutConfig style) {
        int width = (int) style.iconWidth;
        int height = (int) style.iconHeight;
        Bitmap source = getDescription().getBitmap(item.drawable, Math.max(1, (int) (width * item.scale)),
                Math.max(1, (int) (height * item.scale)));
        if (source == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, (width - source.getWidth()) / 2f, (height - source.getHeight()) / 2f, null);
        source.recycle();
        return result;
    }
}
