/*
 * Slider listener for the dock button transparency: each new value scrolls the DockSettings scroll
 * preview to that value; nothing is saved until the panel hides.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.ui.widget.SeekBarListener;

class ButtonValueListener extends SeekBarListener {
    final DockSettings owner;

    ButtonValueListener(DockSettings i) {
        super();
        owner = i;
    }

    @Override
    public boolean onValueChanged(int newValue) {
        owner.gridBar.scrollToPage(newValue);
        return true;
    }
}
