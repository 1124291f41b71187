/*
 * Radio listener for the dock type: passes the selected index to the owner's switchToRow, with a
 * second argument of true for any index other than 0.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.ui.widget.OnSelectionChangeListener;

class DockCountListener extends OnSelectionChangeListener {
    final DockSettings owner;

    DockCountListener(DockSettings settings) {
        super();
        owner = settings;
    }

    @Override
    public void onSelectionChanged(int selection) {
        owner.switchToRow(selection, selection != 0);
    }
}
