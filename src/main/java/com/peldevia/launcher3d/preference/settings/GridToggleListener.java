package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.ui.widget.CheckBoxListener;

class GridToggleListener extends CheckBoxListener {
    final DockSettings owner;

    GridToggleListener(DockSettings i) {
        super();
        owner = i;
    }

    @Override
    public boolean onCheckChanged(boolean checked) {
        // Only the preview indicator changes; the setting is stored when DockSettings hides.
        if (checked)
            owner.gridBar.showIndicator();
        else
            owner.gridBar.hideIndicator();
        return true;
    }
}
