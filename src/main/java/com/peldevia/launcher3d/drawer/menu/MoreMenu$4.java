package com.peldevia.launcher3d.drawer.menu;

import com.peldevia.launcher3d.manager.ManagerRegistry;

class MoreMenu$4
        extends MenuItem2 {
    MoreMenu$4(MoreMenu menu, int resId, String title) {
        super(resId, title);
    }

    @Override
    public void onClick() {
        ManagerRegistry.resourceManager.getAddCell().getShortcutGrouper().reset();
    }
}
