package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.ui.widget.SelectionListener;

class DockCountListener extends SelectionListener {
    final DockSettings owner;

    DockCountListener(DockSettings settings) {
        super();
        owner = settings;
    }

    @Override
    public void onSelect(int selection) {
        // Index 0, the standard dock, passes false; every other choice passes true.
        owner.switchToRow(selection, selection != 0);
    }
}
