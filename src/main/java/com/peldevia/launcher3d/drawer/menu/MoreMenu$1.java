package com.peldevia.launcher3d.drawer.menu;

import com.peldevia.launcher3d.manager.ManagerRegistry;

class MoreMenu$1
        extends MenuItem2 {
    MoreMenu$1(MoreMenu menu, int resId, String title) {
        super(resId, title);
    }

    @Override
    public void onClick() {
        ManagerRegistry.preferenceManager.getPreferences().open();
    }
}
