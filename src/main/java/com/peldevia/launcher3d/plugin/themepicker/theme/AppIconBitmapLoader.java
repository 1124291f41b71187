/*
 * Turns a ResolveInfo into a Bitmap of its app icon for the ImageLoader base class;
 * SystemThemeFragment creates one and its grid adapter requests icons through it. Bitmap drawables
 * are returned as they are, and other drawables are drawn into a new bitmap at their intrinsic
 * size.
 */
package com.peldevia.launcher3d.plugin.themepicker.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.peldevia.launcher3d.plugin.themepicker.utils.ImageLoader;

public class AppIconBitmapLoader extends ImageLoader {

    private PackageManager packageManager;

    protected AppIconBitmapLoader(PackageManager packageManager, Context cxt) {
        super(cxt);
        this.packageManager = packageManager;
    }

    @Override
    protected Bitmap toBitmap(Object obj) {
        // The object passed in must be a ResolveInfo; anything else throws ClassCastException.
        return loadIconBitmap((ResolveInfo) obj);
    }

    private Bitmap loadIconBitmap(ResolveInfo ri) {
        Drawable drawable = ri.loadIcon(packageManager);
        // BitmapDrawable icons give their bitmap directly. Other drawable types are drawn into a new bitmap.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size reports -1, so no bitmap could be sized from it,
            // and null is returned instead.
            if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Without bounds a drawable draws into an empty rectangle, so the new bitmap would
            // stay blank.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

}
