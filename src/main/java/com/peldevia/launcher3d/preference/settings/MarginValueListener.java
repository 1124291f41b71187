/*
 * Slider listener for the DockSettings margin: each value rescales the margin preview and is kept
 * in the field for the current orientation, vertical in landscape and horizontal in portrait, so
 * the other orientation's value is untouched.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.ui.widget.SeekBarListener;

class MarginValueListener extends SeekBarListener {
    final DockSettings owner;

    MarginValueListener(DockSettings i) {
        super();
        owner = i;
    }

    @Override
    public boolean onValueChanged(int newValue) {
        owner.marginBar.setScale(newValue);
        if (ScreenLayout.isLandscape)
            owner.verticalMargin = newValue;
        else
            owner.horizontalMargin = newValue;
        return true;
    }
}
