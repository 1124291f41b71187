/*
 * Composes a 250x250 lasso-menu preview by cutting regions at fixed pixel coordinates from the
 * theme's "lasso_menu" preview sheet. A 50x50 piece goes in the centre, and a 138x97 segment is
 * stamped five times around the centre at 72-degree steps. Six 40x40 icons follow at hand-set
 * positions. The instance method always asks for the HD sheet through the theme description's
 * context, and the sized variant scales the result. A missing sheet yields null.
 */
package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.ThemeMixElementManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;
import com.peldevia.launcher3d.utils.BitmapUtils;

public class ThemeLassoManager extends ThemeMixElementManager {
    public ThemeLassoManager(ThemeManager manager, int index, String name) {
        super(manager, index, name);
    }

    @Override
    public Bitmap getPreviewBitmap(int width, int height) {
        ThemeDescription description = getTheme();
        Bitmap bm = createPreviewBitmap(EngineState.getContext(), description.getContext(), width, height, true);
        return bm;
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context,
                                             int width, int height, boolean hd) {
        Bitmap bitmap = createPreviewBitmap(launcher, context, hd);
        return BitmapUtils.scaleExact(bitmap, width, height);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context context, boolean hd) {
        Bitmap bm = ThemeDescription.getPreviewBitmap(context, "lasso_menu", hd);
        return createPreviewBitmap(bm);
    }

    private static Bitmap createPreviewBitmap(Bitmap bg) {
        // Every crop must fit inside the sheet, because Bitmap.createBitmap throws
        // IllegalArgumentException for an out-of-bounds region. The last crop, at (200, 200) sized
        // 40, needs a sheet of at least 240x240.
        if (bg != null) {
            int previewSize = 250;
            Bitmap bitmap = Bitmap.createBitmap(previewSize, previewSize, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            Paint p = new Paint();

            Bitmap tmp = Bitmap.createBitmap(bg, 95, 15, 50, 50);
            // Centres the 50x50 piece: (250 - 50) / 2 = 100 on both axes.
            c.drawBitmap(tmp, (previewSize - tmp.getWidth()) / 2, (previewSize - tmp.getHeight()) / 2, p);
            tmp.recycle();

            tmp = Bitmap.createBitmap(bg, 11, 93, 138, 97);
            Matrix m = new Matrix();
            for (int i = 0; i < 5; ++i){
                // The reset is required because preRotate and preTranslate accumulate on the same
                // matrix across iterations.
                m.reset();
                m.postTranslate(125, 125);
                m.preRotate(72 * i);
                // Pre-operations apply to the points first. The segment is shifted so its
                // horizontal middle is at x = 0 and its top is at y = -125 (for the 138-wide crop,
                // by -69). It is then rotated by 72 * i degrees and moved to the canvas centre
                // (125, 125). The segment's top therefore touches the canvas edge, and five copies
                // cover the full 360 degrees.
                m.preTranslate(-tmp.getWidth() / 2, -previewSize / 2);
                c.drawBitmap(tmp, m, p);
            }
            tmp.recycle();

            // The icons come from a column at x = 160, taken in rows 0 to 160 in steps of 40, plus
            // one at (200, 200). Each is placed at its own fixed position around the ring.
            tmp = Bitmap.createBitmap(bg, 160, 0, 40, 40);
            c.drawBitmap(tmp, 104, 27, p);
            tmp.recycle();

            tmp = Bitmap.createBitmap(bg, 160, 40, 40, 40);
            c.drawBitmap(tmp, 178, 86, p);
            tmp.recycle();

            tmp = Bitmap.createBitmap(bg, 160, 80, 40, 40);
            c.drawBitmap(tmp, 151, 168, p);
            tmp.recycle();

            tmp = Bitmap.createBitmap(bg, 160, 120, 40, 40);
            c.drawBitmap(tmp, 60, 168, p);
            tmp.recycle();

            tmp = Bitmap.createBitmap(bg, 160, 160, 40, 40);

            c.drawBitmap(tmp, 33, 82, p);
            tmp.recycle();

            tmp = Bitmap.createBitmap(bg, 200, 200, 40, 40);
            // The final icon lands at (250 - 40) / 2 = 105, the exact centre.
            c.drawBitmap(tmp, 105, 105, p);
            tmp.recycle();

            // The sheet is recycled only after every crop has been taken from it.
            bg.recycle();

            return bitmap;
        }
        return null;
    }

    @Override
    public void onReloadTheme() {

    }
}
