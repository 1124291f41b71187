/*
 * Toggle listener for folder auto-close: each change is written to SettingsStore at once rather
 * than on the panel's hide, so closing the panel has nothing to save for it.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.ui.widget.OnCheckedChangeListener;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

class FolderAutoCloseListener extends OnCheckedChangeListener {
    final FolderSettings owner;

    FolderAutoCloseListener(FolderSettings i) {
        super();
        owner = i;
    }

    @Override
    public boolean onCheckedChanged(boolean autoClose) {
        SettingsStore.setFolderAutoClose(autoClose);
        return true;
    }
}
