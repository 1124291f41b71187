/*
 * Supplies RingView's full-colour and dimmed bitmaps for texture upload.
 */
package com.peldevia.launcher3d.icon.effect;

import android.graphics.Bitmap;

interface BitmapSource {
    Bitmap createActive();

    Bitmap createInactive();
}
