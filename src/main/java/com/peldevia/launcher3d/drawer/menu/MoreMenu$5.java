package com.peldevia.launcher3d.drawer.menu;

import com.peldevia.launcher3d.manager.tips.TipListener;

class MoreMenu$5
        extends TipListener {
    MoreMenu$5(MoreMenu menu) {
    }

    @Override
    public void onUpdate() {
        MoreMenu.focusDot.removeFromParent();
        MoreMenu.focusDot.releaseTexture();
    }
}
