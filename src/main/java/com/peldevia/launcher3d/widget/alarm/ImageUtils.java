package com.peldevia.launcher3d.widget.alarm;

import android.content.Context;
import android.graphics.Bitmap;

import com.peldevia.launcher3d.utils.MathUtils;

/**
 * Bitmaps of the alarm widget. Its images are the clock theme's drawables, looked up by name
 * (clock_theme_ + name) in the context's package.
 */
public class ImageUtils {

	public static Bitmap loadBitmap(Context context, String name) {
		int id = context.getResources().getIdentifier("clock_theme_" + name, "drawable", context.getPackageName());
		return MathUtils.decodeBitmap(context, id);
	}

	/**
	 * Returns the bitmap in ARGB_8888, the form textures are made from; a converted input is
	 * recycled.
	 */
	public static Bitmap prepareBitmap(Bitmap bitmap) {
		if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
			return bitmap;
		}
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		bitmap.recycle();
		return result;
	}
}
