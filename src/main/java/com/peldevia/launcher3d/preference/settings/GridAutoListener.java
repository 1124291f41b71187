/*
 * Toggle listener for automatic grid size: stores the flag on GridSettings, fills the column and
 * row labels with the DrawerScreen automatic counts when turned on, then enables or disables those
 * labels through computeListY; nothing is saved until the panel hides.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.ui.widget.OnCheckedChangeListener;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;

class GridAutoListener extends OnCheckedChangeListener {
    final GridSettings owner;

    GridAutoListener(GridSettings i) {
        super();
        owner = i;
    }

    @Override
    public boolean onCheckedChanged(boolean gridAuto) {
        owner.gridAuto = gridAuto;
        if (owner.gridAuto) {
            owner.columnsItem.setValue(DrawerScreen.autoColumns);
            owner.rowsItem.setValue(DrawerScreen.autoRows);
        }
        owner.computeListY();
        return true;
    }
}
