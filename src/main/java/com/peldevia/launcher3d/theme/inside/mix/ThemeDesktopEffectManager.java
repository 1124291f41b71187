/*
 * Builds a square preview image for the desktop-effect theme element: a bundled fold-page picture,
 * tinted by the theme's desktop-effect hue and saturation when either is set, with a
 * selection-shape bitmap in the theme's select colour drawn near the bottom of a 180x180 canvas.
 * The overloads chain into one another: the instance method passes the current theme description,
 * the sized variant scales the composed image, and the context variant loads the bundled drawable.
 * A further entry point parses a theme context with ThemeParser and returns null when no
 * description comes out. Reloading the theme needs no work here.
 */
package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.ThemeMixElementManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;
import com.peldevia.launcher3d.theme.inside.parser.ThemeParser;
import com.peldevia.launcher3d.utils.BitmapShapeFactory;
import com.peldevia.launcher3d.utils.BitmapColorFilter;
import com.peldevia.launcher3d.utils.BitmapUtils;
import com.peldevia.launcher3d.utils.MathUtils;

public class ThemeDesktopEffectManager extends ThemeMixElementManager {

    public ThemeDesktopEffectManager(ThemeManager manager, int index, String name) {
        super(manager, index, name);
    }

    @Override
    public Bitmap getPreviewBitmap(int width, int height) {
        ThemeDescription description = getTheme();
        Bitmap bm = createPreviewBitmap(EngineState.getContext(), description, width, height);
        return bm;
    }

    public static Bitmap createPreviewBitmap(Context launcher, ThemeDescription description, int width, int height) {
        Bitmap bitmap = createPreviewBitmap(launcher, description);
        return BitmapUtils.scaleExact(bitmap, width, height);
    }

    public static Bitmap createPreviewBitmap(Context launcher, Context themeContext) {
        ThemeParser parser = new ThemeParser();
        try {
            // A parse failure is only printed. The method then goes on and returns null only if
            // the parser produced no description.
            parser.parser(themeContext, 513);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThemeDescription description = parser.getThemeDescription();
        if (description == null) {
            return null;
        }
        return createPreviewBitmap(launcher, description);
    }

    public static Bitmap createPreviewBitmap(Context launcher, ThemeDescription description) {
        Bitmap bg = MathUtils.loadBitmap(launcher, R.drawable.desktop_transition_fold_page);
        return createPreviewBitmap(bg, description);
    }

    private static Bitmap createPreviewBitmap(Bitmap bg, ThemeDescription description) {
        // Tinting runs only when hue or saturation is non-zero. When both are zero the background
        // is drawn unchanged and no filter pass is made.
        if (description.shell.desktopEffectHue != 0 || description.shell.desktopEffectSaturation != 0) {
            bg = BitmapColorFilter.applyHueSaturation(bg, description.shell.desktopEffectHue, description.shell.desktopEffectSaturation);
        }

        Bitmap bitmap = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // Centres the background horizontally and aligns it to the top edge. For example, a
        // 140-pixel-wide picture lands at x = (180 - 140) / 2 = 20.
        c.drawBitmap(bg, (180 - bg.getWidth()) / 2f, 0, null);
        // The bitmap now held in bg is recycled once drawn. Whatever was passed in or produced by
        // the tint must not be used after this call.
        bg.recycle();

        bg = BitmapShapeFactory.createShapeBitmap(true,
                Dimens.iconSize, Dimens.smallIconSize, Dimens.gapSmall,
                description.shell.desktopEffectSelectColor);
        // Places the shape at y = 147 on the 180-pixel canvas, centred horizontally with the same
        // formula as the background.
        c.drawBitmap(bg, (180 - bg.getWidth()) / 2f, 147, null);
        bg.recycle();
        return bitmap;
    }

    @Override
    public void onReloadTheme() {

    }
}
