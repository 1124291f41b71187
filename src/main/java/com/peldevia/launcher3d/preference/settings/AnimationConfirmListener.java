/*
 * OK button of the folder-animation dialog; it compares the index stored when the dialog opened
 * with the last tapped index and saves only a change.
 */
package com.peldevia.launcher3d.preference.settings;

import android.content.DialogInterface;

import com.peldevia.launcher3d.manager.settings.SettingsStore;

class AnimationConfirmListener implements DialogInterface.OnClickListener {
    final FolderSettings owner;
    private final int savedChoice;

    AnimationConfirmListener(FolderSettings i, int choice) {
        owner = i;
        savedChoice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For example, stored 0 and tapped 1 then OK saves 1 and relabels the entry; tapping back
        // to 0 before OK leaves the store alone.
        if (savedChoice != owner.animationChoice) {
            SettingsStore.setFolderAnimation(owner.animationChoice);
            owner.computeListY();
        }
    }
}
