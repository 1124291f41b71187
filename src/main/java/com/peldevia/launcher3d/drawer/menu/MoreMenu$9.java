package com.peldevia.launcher3d.drawer.menu;

import com.galranor.C3DEngine.tween.Tween;
import com.peldevia.launcher3d.ringloading.RingLoadingBase;

class MoreMenu$9
        extends Tween {
    private final RingLoadingBase item;

    MoreMenu$9(MoreMenu menu, RingLoadingBase item) {
        this.item = item;
    }

    @Override
    public void onBegin() {
        this.item.visible(false);
    }
}
