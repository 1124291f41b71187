/*
 * Toggle listener for the DockSettings button item: checking shows the scroll preview's indicator
 * and unchecking hides it; the stored flag is written only when the panel hides.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.ui.widget.OnCheckedChangeListener;

class GridToggleListener extends OnCheckedChangeListener {
    final DockSettings owner;

    GridToggleListener(DockSettings i) {
        super();
        owner = i;
    }

    @Override
    public boolean onCheckedChanged(boolean checked) {
        if (checked)
            owner.gridBar.showIndicator();
        else
            owner.gridBar.hideIndicator();
        return true;
    }
}
