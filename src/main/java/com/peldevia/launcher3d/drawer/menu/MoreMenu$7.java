package com.peldevia.launcher3d.drawer.menu;

import com.galranor.C3DEngine.tween.Tween;

class MoreMenu$7
        extends Tween {
    MoreMenu$7(MoreMenu menu) {
    }

    @Override
    public void onBegin() {
    }
}
