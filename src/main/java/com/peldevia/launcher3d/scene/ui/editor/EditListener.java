package com.peldevia.launcher3d.scene.ui.editor;

import android.graphics.Bitmap;

/**
 * Told how a shortcut edit ended. A null icon keeps the shortcut's own icon.
 */
public interface EditListener {
    void onEdited(Bitmap icon, String title);

    void onEditCanceled();
}
