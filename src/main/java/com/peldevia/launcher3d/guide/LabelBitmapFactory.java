/*
 * Renders label strings into one 160x160 ARGB bitmap. Each label becomes a 160x32 strip with
 * centered text on a rounded background in the lasso theme's colors, and the strips are stacked
 * from top to bottom in list order. The caller owns the returned bitmap.
 */
package com.peldevia.launcher3d.guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.peldevia.launcher3d.manager.text.TextRenderer;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;

import java.util.ArrayList;

class LabelBitmapFactory {
    public static Bitmap renderLabels(ArrayList labels) {
        ThemeShellDescription desc = ThemeManager.mix.lasso.getTheme().shell;
        // The bitmap holds five 32-pixel rows, so a sixth label would land at y=160, outside the
        // bitmap.
        Bitmap texture = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(texture);
        int len = labels.size();
        for (int i = 0; i < len; i++) {
            Bitmap temp = Bitmap.createBitmap(160, 32, Bitmap.Config.ARGB_8888);
            Canvas textureCv = new Canvas(temp);
            {
                TextRenderer textRenderer = new TextRenderer();
                // set rect area
                textRenderer.setFixedWidth(160);
                textRenderer.setFixedHeight(32);
                // center the text
                textRenderer.setCentered(true);
                textRenderer.setVerticalCenter(true);
                // textPaint setup
                textRenderer.setTextColor(desc.lassoLabelTextColor);
                textRenderer.setTextSize(22f);
                // bounds decorator
                textRenderer.setRoundCorners(12f);
                textRenderer.setBackgroundColor(desc.lassoLabelBgColor);

                Bitmap bmp = textRenderer.renderBitmap((String)labels.get(i));

                textureCv.drawBitmap(bmp, 0, 0, null);

                // Row i sits at y = i*32, so the label at index 3 starts at y=96.
                cv.drawBitmap(temp, 0, i * 32, null);

                // Both temporary bitmaps are freed on each pass, and only texture survives.
                bmp.recycle();
                temp.recycle();
            }
        }
        return texture;
    }
}
