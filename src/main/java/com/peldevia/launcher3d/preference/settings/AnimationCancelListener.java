/*
 * Negative button of the folder-animation dialog; it does nothing, so no choice is saved and the
 * next dialog starts again from the stored value.
 */
package com.peldevia.launcher3d.preference.settings;

import android.content.DialogInterface;

class AnimationCancelListener implements DialogInterface.OnClickListener {
    final FolderSettings owner;

    AnimationCancelListener(FolderSettings i) {
        owner = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
