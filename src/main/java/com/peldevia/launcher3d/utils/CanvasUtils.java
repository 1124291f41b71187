package com.peldevia.launcher3d.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CanvasUtils {

    /** Fills a circle of the radius whose bounding box starts at (left, top). */
    public static void drawCircle(Canvas canvas, float radius, float left, float top, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(left + radius, top + radius, radius, paint);
    }
}
