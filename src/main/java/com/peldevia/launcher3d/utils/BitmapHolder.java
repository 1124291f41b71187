package com.peldevia.launcher3d.utils;

import android.graphics.Bitmap;

/**
 * Hands one bitmap from a loading thread to the GL thread; take() empties the holder.
 */
public class BitmapHolder {
    private Bitmap bitmap;

    public synchronized void set(Bitmap value) {
        if (bitmap != null && bitmap != value) {
            bitmap.recycle();
        }
        bitmap = value;
    }

    public synchronized Bitmap take() {
        Bitmap result = bitmap;
        bitmap = null;
        return result;
    }
}
