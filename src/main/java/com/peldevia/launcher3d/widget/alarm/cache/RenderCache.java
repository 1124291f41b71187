package com.peldevia.launcher3d.widget.alarm.cache;

import android.graphics.Bitmap;

public class RenderCache {
	/** The status bitmap shown now and the one it replaced. */
	public static Bitmap current;
	public static Bitmap previous;
}
