/*
 * Tiles the previews of four shortcut buttons into a 2x2 grid. Each cell takes the size of the
 * first button's image, and the grid is then scaled to the requested size. The first image is
 * loaded once only to read its dimensions, and the method returns null if it is missing. A later
 * missing image leaves its cell transparent. Unlike the other mix elements, a theme reload here
 * refreshes the shared texture manager.
 */
package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.ThemeMixElementManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;
import com.peldevia.launcher3d.utils.BitmapUtils;

public class ThemeSmartButtonManager extends ThemeMixElementManager {
    public ThemeSmartButtonManager(ThemeManager manager, int index, String name) {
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
        String[] buttons = new String[]{
                "shortcut_add",
                "shortcut_multi_choice",
                "shortcut_lasso_mode",
                "shortcut_desktop_editor"};
        Bitmap bm = ThemeDescription.getPreviewBitmap(context, buttons[0], hd);
        if (bm != null) {
            int width = bm.getWidth();
            int height = bm.getHeight();
            bm.recycle();

            // The grid is twice the first image in each direction. For example, 96x96 buttons give
            // a 192x192 canvas.
            bm = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bm);

            for (int i = 0; i < 4; ++i) {
                // Row-major placement: i = 0 to 3 map to cells (0,0), (1,0), (0,1) and (1,1).
                int x = i % 2;
                int y = i / 2;

                Bitmap bitmap = ThemeDescription.getPreviewBitmap(context, buttons[i], hd);
                if (bitmap != null) {
                    // Each button is scaled to the first image's size so that images of differing
                    // sizes still fill exactly one cell.
                    bitmap = BitmapUtils.scaleExact(bitmap, width, height);
                    c.drawBitmap(bitmap, x * width, y * height, null);
                    bitmap.recycle();
                }
            }
        }
        return bm;
    }

    @Override
    public void onReloadTheme() {
        ManagerRegistry.textureManager.reload();
    }
}
