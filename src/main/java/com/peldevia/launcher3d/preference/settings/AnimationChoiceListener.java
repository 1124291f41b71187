/*
 * Single-choice listener of the folder-animation dialog: each tap writes the tapped index into
 * FolderSettings.animationChoice, and nothing is stored until OK.
 */
package com.peldevia.launcher3d.preference.settings;

import android.content.DialogInterface;

class AnimationChoiceListener implements DialogInterface.OnClickListener {
    final FolderSettings owner;

    AnimationChoiceListener(FolderSettings i) {
        owner = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.animationChoice = which;
    }
}
