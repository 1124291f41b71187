package com.peldevia.launcher3d.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.peldevia.launcher3d.manager.dimens.Dimens;

/**
 * Rounded-rectangle shapes for menu and selection backgrounds.
 */
public class BitmapShapeFactory {

    /** A width x height shape in the colour, with corners of the radius when rounded. */
    public static Bitmap createShapeBitmap(boolean rounded, int width, int height, int radius, int color) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        RectF rect = new RectF(0, 0, width, height);
        float r = rounded ? radius : 0;
        new Canvas(bitmap).drawRoundRect(rect, r, r, paint);
        return bitmap;
    }

    /** The square icon background: light when enabled, dimmed when not. */
    public static Bitmap createBackground(boolean enabled) {
        return createShapeBitmap(true, Dimens.iconSize, Dimens.iconSize, Dimens.iconSize / 6,
                enabled ? 0xCCFFFFFF : 0x55FFFFFF);
    }
}
