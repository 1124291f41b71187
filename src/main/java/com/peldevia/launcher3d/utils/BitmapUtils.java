/*
 * Static helpers that decode, scale, crop, stretch and draw Android bitmaps, plus a few that paint
 * circles or punch shapes into an existing Canvas. The reshaping methods take ownership of their
 * input: whenever they return a bitmap other than the one passed in, they have recycled the input,
 * so callers must keep only the returned reference. resizeWithStretch chains stretchWidth into
 * stretchHeight, the stretch methods use scaleExact for their middle strip, and scaleBitmap and
 * convertBitmap simply delegate to scaleExact and processBitmap. The Dip circle helpers pass their
 * sizes and positions through ScreenLayout.scaleValue before drawing.
 */
package com.peldevia.launcher3d.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.galranor.C3DEngine.config.ScreenLayout;

public class BitmapUtils {
    /**
     * Returns null for a null array, for bytes BitmapFactory cannot decode, and when decoding
     * throws, since any exception is swallowed.
     */
    public static Bitmap decodeBitmap(byte[] byteArr) {
        Bitmap bitmap = null;
        try {
            if (byteArr != null) {
                bitmap = BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * dst must hold at least eight floats: four x,y corners in the order top-left, top-right,
     * bottom-right, bottom-left, matching srcCoords, so the bitmap is drawn with a perspective
     * warp onto that quadrilateral.
     */
    public static void drawBitmapWarped(Canvas canvas, Bitmap src, float[] dst, Paint paint) {
        int srcHeight = src.getHeight();
        int srcWidth = src.getWidth();
        float[] srcCoords = new float[]{0.0f, 0.0f, (float) srcWidth, 0.0f, (float) srcWidth, (float) srcHeight, 0.0f, (float) srcHeight};
        Matrix matrix = new Matrix();
        // 8 >> 1 gives four point pairs, which lets setPolyToPoly build a full perspective mapping
        // rather than an affine one.
        matrix.setPolyToPoly(srcCoords, 0, dst, 0, srcCoords.length >> 1);
        canvas.drawBitmap(src, matrix, paint);
    }

    /**
     * Erases the shape of itemBmp out of the canvas at (dx, dy), then clears everything outside
     * the bitmap's rectangle. Only canvas content inside that rectangle survives, and only where
     * itemBmp is transparent.
     */
    public static void drawBitmapWithHole(Canvas canvas, Bitmap itemBmp, int dx, int dy) {
        // DST_OUT reduces the destination's alpha by the source's alpha, so opaque item pixels
        // erase the canvas beneath them.
        PorterDuffXfermode xfermodeClear = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(xfermodeClear);
        // The translation is undone by restore so the clearing rectangles below use unshifted
        // canvas coordinates.
        canvas.save();
        canvas.translate((float) dx, (float) dy);
        canvas.drawBitmap(itemBmp, 0.0f, 0.0f, paint);
        canvas.restore();
        int paintWidth = canvas.getWidth();
        int paintHeight = canvas.getHeight();
        int bmpWidth = itemBmp.getWidth();
        int bmpHeight = itemBmp.getHeight();
        // Example: a 100x100 canvas and a 40x40 bitmap at (10, 20) clear x 0..10, x 50..100, y
        // 0..20 and y 60..100.
        if (paintWidth >= bmpWidth || paintHeight >= bmpHeight) {
            Paint clearPaint = new Paint();
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRect(0.0f, 0.0f, (float) dx, (float) paintHeight, clearPaint);
            canvas.drawRect((float) (dx + bmpWidth), 0.0f, (float) paintWidth, (float) paintHeight, clearPaint);
            canvas.drawRect(0.0f, 0.0f, (float) paintWidth, (float) dy, clearPaint);
            canvas.drawRect(0.0f, (float) (dy + bmpHeight), (float) paintWidth, (float) paintHeight, clearPaint);
        }
    }

    /**
     * Fits the whole image inside the target, centring it and leaving transparent bands where
     * aspect ratios differ; returns null for null input.
     */
    public static Bitmap fitBitmapCenter(Bitmap bmpOriginal, int destWidth, int destHeight) {
        if (bmpOriginal == null) {
            return null;
        }
        // Exact float comparison of aspect ratios: 400x300 into 800x600 gives 1.333 on both sides
        // and takes the plain-scale path.
        if (((float) bmpOriginal.getWidth()) / ((float) bmpOriginal.getHeight()) == ((float) destWidth) / ((float) destHeight)) {
            Bitmap output = Bitmap.createScaledBitmap(bmpOriginal, destWidth, destHeight, true);
            // createScaledBitmap can hand back the source itself when nothing changes, and that
            // instance must not be recycled.
            if (bmpOriginal == output) {
                return output;
            }
            bmpOriginal.recycle();
            return output;
        } else if (bmpOriginal.getWidth() == destWidth && bmpOriginal.getHeight() == destHeight) {
            return bmpOriginal;
        } else {
            Bitmap bmAutoWallpaper = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmAutoWallpaper);
            int bmapWidth = bmpOriginal.getWidth();
            int bmapHeight = bmpOriginal.getHeight();
            // The smaller ratio keeps the whole image. Example: 1000x500 into 400x400 gives scale
            // 0.4, so the image is 400x200, translated down by 100.
            float scale = Math.min(((float) destWidth) / ((float) bmapWidth), ((float) destHeight) / ((float) bmapHeight));
            // The offset is applied before scaling so it is measured in destination pixels.
            canvas.translate((((float) destWidth) - (((float) bmapWidth) * scale)) / 2.0f, (((float) destHeight) - (((float) bmapHeight) * scale)) / 2.0f);
            canvas.scale(scale, scale);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(bmpOriginal, 0.0f, 0.0f, paint);
            bmpOriginal.recycle();
            return bmAutoWallpaper;
        }
    }

    /**
     * Takes the first non-transparent pixel in row 0 as minX and removes minX columns from both
     * the left and the right. Returns the input untouched if pixel 0 is already opaque, the
     * whole row is transparent or the first opaque pixel lies at or past the middle.
     */
    public static Bitmap trimLeftTransparent(Bitmap bmpOriginal) {
        int minX = 0;
        int destWidth = bmpOriginal.getWidth();
        int destHeight = bmpOriginal.getHeight();
        int i = 0;
        while (i < destWidth) {
            // Only row 0 is examined, one getPixel call per column.
            if (Color.alpha(bmpOriginal.getPixel(i, 0)) != 0) {
                minX = i;
                break;
            }
            i++;
        }
        if (minX == 0 || minX * 2 >= destWidth) {
            return bmpOriginal;
        }
        // Example: width 100 with the first opaque pixel at 10 gives an 80-wide bitmap; drawing at
        // x = -10 keeps source columns 10..89.
        Bitmap bmAutoWallpaper = Bitmap.createBitmap(destWidth - (minX * 2), destHeight, Bitmap.Config.ARGB_8888);
        new Canvas(bmAutoWallpaper).drawBitmap(bmpOriginal, (float) (-minX), 0.0f, null);
        bmpOriginal.recycle();
        return bmAutoWallpaper;
    }

    public static Bitmap scaleCenterCrop(Bitmap bmpOriginal, int destWidth, int destHeight) {
        if (bmpOriginal == null) {
            return null;
        }
        // When the source already has the target size, it is still copied to a new mutable
        // ARGB_8888 bitmap, so this path always returns a fresh, drawable-into bitmap.
        if (((float) bmpOriginal.getWidth()) / ((float) bmpOriginal.getHeight()) == ((float) destWidth) / ((float) destHeight)) {
            if (destWidth == bmpOriginal.getWidth() && destHeight == bmpOriginal.getHeight()) {
                Bitmap output = bmpOriginal.copy(Bitmap.Config.ARGB_8888, true);
                bmpOriginal.recycle();
                return output;
            }
            Bitmap bmpScaleCenterCrop = Bitmap.createScaledBitmap(bmpOriginal, destWidth, destHeight, true);
            if (bmpOriginal == bmpScaleCenterCrop) {
                return bmpScaleCenterCrop;
            }
            bmpOriginal.recycle();
            return bmpScaleCenterCrop;
        } else if (bmpOriginal.getWidth() == destWidth && bmpOriginal.getHeight() == destHeight) {
            return bmpOriginal;
        } else {
            // Counts as scaling up only when both dimensions are smaller than the target.
            boolean isScaleUp = bmpOriginal.getWidth() < destWidth && bmpOriginal.getHeight() < destHeight;
            int bmapWidth = bmpOriginal.getWidth();
            int bmapHeight = bmpOriginal.getHeight();
            // The larger ratio covers both target dimensions. Example: 100x200 into 400x400 gives
            // scale 4, so 400x800 with dy = -200 cropping top and bottom.
            float scale = Math.max(((float) destWidth) / ((float) bmapWidth), ((float) destHeight) / ((float) bmapHeight));
            float scaleWidth = ((float) bmapWidth) * scale;
            float scaledHeight = ((float) bmapHeight) * scale;
            float dx = 0.0f;
            float dy = 0.0f;
            if (isScaleUp) {
                dx = (((float) destWidth) - scaleWidth) / 2.0f;
                dy = (((float) destHeight) - scaledHeight) / 2.0f;
            } else {
                // Keep the wider result, capped at twice the requested width
                if (scaleWidth > ((float) (destWidth * 2))) {
                    destWidth *= 2;
                } else {
                    // The cast truncates. Example: 2000x1000 into 500x500 gives scale 0.5, so
                    // scaleWidth is 1000 and the result is 1000x500 with nothing cropped. With
                    // 4000x1000, scaleWidth 2000 exceeds 1000, so the width becomes 1000 and dx =
                    // -500.
                    destWidth = (int) scaleWidth;
                }
                dy = (((float) destHeight) - scaledHeight) / 2.0f;
                dx = (((float) destWidth) - scaleWidth) / 2.0f;
            }
            Bitmap bmAutoWallpaper = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmAutoWallpaper);
            // Flags 3 combine Paint.ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, so every draw on this
            // canvas is smoothed.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.translate(dx, dy);
            canvas.scale(scale, scale);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(bmpOriginal, 0.0f, 0.0f, paint);
            bmpOriginal.recycle();
            return bmAutoWallpaper;
        }
    }

    /**
     * Leaves the input as is only when both sides are strictly smaller than the limits; touching a
     * limit still goes through createScaledBitmap.
     */
    public static Bitmap scaleDownInside(Bitmap bmpOriginal, int maxWidth, int maxHeight) {
        if (bmpOriginal.getWidth() < maxWidth && bmpOriginal.getHeight() < maxHeight) {
            return bmpOriginal;
        }
        int bmapWidth = bmpOriginal.getWidth();
        int bmapHeight = bmpOriginal.getHeight();
        // Example: 500x300 with limits 500x500 gives scale min(1, 1.667) = 1, the same size, which
        // is why the identity check below matters.
        float scale = Math.min(((float) maxWidth) / ((float) bmapWidth), ((float) maxHeight) / ((float) bmapHeight));
        // Dimensions are truncated, so a very thin image can round a side to 0, which
        // createScaledBitmap rejects with an exception.
        Bitmap output = Bitmap.createScaledBitmap(bmpOriginal, (int) (((float) bmapWidth) * scale), (int) (((float) bmapHeight) * scale), true);
        if (output != bmpOriginal) {
            bmpOriginal.recycle();
        }
        return output;
    }

    /**
     * Same size returns the input untouched; otherwise the input is recycled unless
     * createScaledBitmap returned that same instance.
     */
    public static Bitmap scaleExact(Bitmap bmpOriginal, int destWidth, int destHeight) {
        if (bmpOriginal == null) {
            return null;
        }
        if (bmpOriginal.getWidth() == destWidth && bmpOriginal.getHeight() == destHeight) {
            return bmpOriginal;
        }
        Bitmap output = Bitmap.createScaledBitmap(bmpOriginal, destWidth, destHeight, true);
        if (output == bmpOriginal) {
            return output;
        }
        bmpOriginal.recycle();
        return output;
    }

    /**
     * The result can be null even when widening succeeds, because stretchHeight returns null
     * whenever offsetHeight does not exceed the height. Example: 30x30 with offsetHeight 30.
     */
    public static Bitmap resizeWithStretch(Bitmap originalBitmap, int stretchH, int stretchV, int offsetWidth, int offsetHeight) {
        Bitmap bitmap = stretchWidth(originalBitmap, stretchH, offsetWidth);
        return stretchHeight(bitmap, stretchV, offsetHeight);
    }

    /**
     * Returns the input unchanged, not recycled, when stretchH is out of range or offsetWidth does
     * not exceed the current width. createBitmap rejects a zero width, so stretchH must lie
     * between 1 and originalWidth - 2.
     */
    public static Bitmap stretchWidth(Bitmap originalBitmap, int stretchH, int offsetWidth) {
        Bitmap finalBitmap;
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        if (stretchH > originalWidth) {
            return originalBitmap;
        }
        if (stretchH < 0) {
            return originalBitmap;
        }
        if (offsetWidth <= originalWidth) {
            return originalBitmap;
        }
        finalBitmap = Bitmap.createBitmap(offsetWidth, originalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        int h1 = stretchH;
        // h3 counts the columns to the right of the stretched one.
        int h3 = (originalWidth - stretchH) - 1;
        Bitmap left = Bitmap.createBitmap(originalBitmap, 0, 0, h1, originalHeight);
        canvas.drawBitmap(left, 0.0f, 0.0f, null);
        // Each strip can be recycled once drawn, since drawBitmap has already written its pixels
        // into finalBitmap.
        left.recycle();
        // The one-pixel column at stretchH is stretched to fill the extra width
        Bitmap middle = Bitmap.createBitmap(originalBitmap, stretchH, 0, 1, originalHeight);
        // scaleExact recycles middle itself, because the target width of at least 2 always differs
        // from its width of 1.
        Bitmap newMiddle = scaleExact(middle, (offsetWidth - originalWidth) + 1, originalHeight);
        canvas.drawBitmap(newMiddle, (float) h1, 0.0f, null);
        newMiddle.recycle();
        Bitmap right = Bitmap.createBitmap(originalBitmap, stretchH + 1, 0, h3, originalHeight);
        // Example: width 20, stretchH 5, offsetWidth 30. Columns 0..4 stay, column 5 becomes 11
        // wide at x 5..15, and columns 6..19 move to x 16..29.
        canvas.drawBitmap(right, (float) (stretchH + 1 + (offsetWidth - originalWidth)), 0.0f, null);
        right.recycle();
        originalBitmap.recycle();
        return finalBitmap;
    }

    /**
     * Unlike stretchWidth, invalid arguments or a target height that is not larger recycle the
     * input and return null. stretchV must lie between 1 and originalHeight - 2, or createBitmap
     * throws.
     */
    public static Bitmap stretchHeight(Bitmap originalBitmap, int stretchV, int offsetHeight) {
        Bitmap finalBitmap;
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        if (stretchV > originalHeight) {
            originalBitmap.recycle();
            return null;
        }
        else if (stretchV < 0) {
            originalBitmap.recycle();
            return null;
        }
        else if (offsetHeight <= originalHeight) {
            originalBitmap.recycle();
            return null;
        }
        finalBitmap = Bitmap.createBitmap(originalWidth, offsetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        int h1 = stretchV;
        // h3 counts the rows below the stretched one.
        int h3 = (originalHeight - stretchV) - 1;
        Bitmap top = Bitmap.createBitmap(originalBitmap, 0, 0, originalWidth, h1);
        canvas.drawBitmap(top, 0.0f, 0.0f, null);
        top.recycle();
        // The one-pixel row at stretchV is stretched to fill the extra height
        Bitmap middle = Bitmap.createBitmap(originalBitmap, 0, stretchV, originalWidth, 1);
        Bitmap newMiddle = scaleExact(middle, originalWidth, (offsetHeight - originalHeight) + 1);
        canvas.drawBitmap(newMiddle, 0.0f, (float) h1, null);
        newMiddle.recycle();
        Bitmap bottom = Bitmap.createBitmap(originalBitmap, 0, stretchV + 1, originalWidth, h3);
        // Example: height 20, stretchV 5, offsetHeight 30. Rows 0..4 stay, row 5 fills y 5..15,
        // and rows 6..19 land at y 16..29.
        canvas.drawBitmap(bottom, 0.0f, (float) (stretchV + 1 + (offsetHeight - originalHeight)), null);
        bottom.recycle();
        originalBitmap.recycle();
        return finalBitmap;
    }

    public static Bitmap createCircleBitmap(float radius, int color) {
        // The diameter is truncated. Example: radius 10.4 gives diameter 20, a 22x22 bitmap and a
        // circle of radius 10 centred at (11, 11).
        int diameter = (int) (radius * 2.0f);
        float halfDiameter = ((float) diameter) / 2.0f;
        // The extra two pixels leave a one-pixel transparent border around the circle for its
        // antialiased rim.
        Bitmap bitmap = Bitmap.createBitmap(diameter + 2, diameter + 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawCircle(1.0f + halfDiameter, 1.0f + halfDiameter, halfDiameter, paint);
        return bitmap;
    }

    public static Bitmap createCircleBitmapDip(float radius, int color) {
        // Same layout as createCircleBitmap, but the diameter is first passed through
        // ScreenLayout.scaleValue and then truncated.
        int diameter = (int) ScreenLayout.scaleValue(radius * 2.0f);
        float halfDiameter = ((float) diameter) / 2.0f;
        Bitmap bitmap = Bitmap.createBitmap(diameter + 2, diameter + 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawCircle(1.0f + halfDiameter, 1.0f + halfDiameter, halfDiameter, paint);
        return bitmap;
    }

    /**
     * x and y give the top-left of the circle's bounding square, not its centre, because the
     * centre is offset by halfDiameter; all three inputs pass through ScreenLayout.scaleValue.
     */
    public static void drawCircleAt(Canvas canvas, float radius, float x, float y, int color) {
        x = ScreenLayout.scaleValue(x);
        y = ScreenLayout.scaleValue(y);
        float halfDiameter = ((float) ((int) ScreenLayout.scaleValue(radius * 2.0f))) / 2.0f;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawCircle(x + halfDiameter, y + halfDiameter, halfDiameter, paint);
    }

    public static Bitmap scaleBitmap(Bitmap bmpOriginal, int destWidth, int destHeight) {
        return scaleExact(bmpOriginal, destWidth, destHeight);
    }

    /**
     * Uses default options, so unlike loadBitmap the result is not requested as mutable.
     * BitmapFactory returns null when the resource cannot be decoded.
     */
    public static Bitmap decodeResource(android.content.Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Decodes a drawable as a mutable bitmap, so a Canvas can draw into it.
     */
    public static Bitmap loadBitmap(android.content.Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Brings a bitmap into the ARGB_8888 form textures are uploaded in; the input is recycled when
     * a copy is made.
     */
    public static Bitmap processBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        // The copy is immutable, because the second argument is false.
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        bitmap.recycle();
        return output;
    }

    public static Bitmap convertBitmap(Bitmap bitmap) {
        return processBitmap(bitmap);
    }
}
