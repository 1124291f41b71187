/*
 * Decodes a drawable resource, given by its id, into a Bitmap with the default decode options.
 */
package com.peldevia.launcher3d.widget.cubeclock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {
	public static Bitmap load(Context context, int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}
}
