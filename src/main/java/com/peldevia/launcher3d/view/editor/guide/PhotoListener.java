package com.peldevia.launcher3d.view.editor.guide;

import android.graphics.Bitmap;

/**
 * Receives the photo the user picked.
 */
public interface PhotoListener {
    void onPhotoPicked(Bitmap bitmap);
}
