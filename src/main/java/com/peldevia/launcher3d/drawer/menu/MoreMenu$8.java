package com.peldevia.launcher3d.drawer.menu;

import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.curve.ArcTween;

class MoreMenu$8
        extends ArcTween {
    MoreMenu$8(MoreMenu menu, SceneObject target, int quadrant, float radius) {
        super(target, quadrant, radius);
    }

    @Override
    public void onBegin() {
    }
}
