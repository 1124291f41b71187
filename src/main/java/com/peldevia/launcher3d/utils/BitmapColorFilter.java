/*
 * Applies colour-matrix filters by drawing the source through them into a new ARGB_8888 bitmap of
 * the same size, then recycling the source, so a caller must not touch the bitmap it passed in.
 * Saturation and hue changes share apply. The border helper draws into a fresh bitmap and leaves
 * nothing recycled.
 */
package com.peldevia.launcher3d.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Colour adjustments of bitmaps. Each returns a new bitmap and recycles the input.
 */
public class BitmapColorFilter {

    /** saturation from -100 (grey) through 0 (unchanged) upward. */
    public static Bitmap adjustSaturation(Bitmap src, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // Maps -100, 0 and +100 to factors 0, 1 and 2; e.g. -40 gives 0.6, and anything below -100
        // is held at 0, fully grey.
        matrix.setSaturation(Math.max(0f, (100f + saturation) / 100f));
        return apply(src, matrix);
    }

    /** hue in degrees, saturation from -100 upward. */
    public static Bitmap adjustHueSaturation(Bitmap src, int hue, int saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(Math.max(0f, (100f + saturation) / 100f));
        // postConcat applies the hue matrix after the saturation change.
        matrix.postConcat(hueMatrix(hue));
        return apply(src, matrix);
    }

    public static Bitmap applyHueSaturation(Bitmap src, int hue, int saturation) {
        return adjustHueSaturation(src, hue, saturation);
    }

    /** A size x size square with a frame of the given width and colour, transparent inside. */
    public static Bitmap createBorderBitmap(int size, int border, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        // A stroke is centred on the rectangle's edge, so insetting by half the width keeps the
        // whole frame inside; e.g. size 100 and border 4 draw the edge from 2 to 98.
        float half = border / 2f;
        new Canvas(bitmap).drawRect(half, half, size - half, size - half, paint);
        return bitmap;
    }

    private static ColorMatrix hueMatrix(float degrees) {
        float angle = (float) Math.toRadians(degrees);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // At 0 degrees cos is 1 and sin is 0, so each diagonal entry becomes weight + (1 - weight)
        // = 1 and each other entry weight - weight = 0: the identity, colours unchanged.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * (-lb) + sin * -0.283f, 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    private static Bitmap apply(Bitmap src, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        // Recycled only after the draw has read its pixels.
        src.recycle();
        return out;
    }
}
