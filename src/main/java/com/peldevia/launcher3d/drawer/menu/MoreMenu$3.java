package com.peldevia.launcher3d.drawer.menu;

import com.peldevia.launcher3d.Home;

class MoreMenu$3
        extends MenuItem2 {
    MoreMenu$3(MoreMenu menu, int resId, String title) {
        super(resId, title);
    }

    @Override
    public void onClick() {
        Home.getInstance().openManager();
    }
}
