package com.peldevia.launcher3d.drawer.menu;

import com.peldevia.launcher3d.Dialogs;
import com.peldevia.launcher3d.R;

class MoreMenu$2
        extends MenuItem2 {
    MoreMenu$2(MoreMenu menu, int resId, String title) {
        super(resId, title);
    }

    @Override
    public void onClick() {
        Dialogs.show(R.string.mn_next_version_release);
    }
}
