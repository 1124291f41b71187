/*
 * Toggle listener for the DockSettings margin item: checking resumes the margin preview's scaling
 * and unchecking pauses it; the stored flag is saved only when the panel hides.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.ui.widget.OnCheckedChangeListener;

class MarginToggleListener extends OnCheckedChangeListener {
    final DockSettings owner;

    MarginToggleListener(DockSettings i) {
        super();
        owner = i;
    }

    @Override
    public boolean onCheckedChanged(boolean checked) {
        if (checked)
            owner.marginBar.onResumeScale();
        else
            owner.marginBar.onPauseScale();
        return true;
    }
}
