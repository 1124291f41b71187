/*
 * Marker under the selected picker cell that eases horizontally toward a target x once per frame,
 * drawn with the size given at construction.
 */
package com.peldevia.launcher3d.widget.dotsclock.view;

import com.galranor.C3DEngine.api.element.PositionNumber3d;
import com.galranor.C3DEngine.render.GridMesh;

/**
 * 选择器 选择的位置 动画
 */

class PositionSlider extends GridMesh {
    final ColorPicker owner;
    private float easing = 0.1f;
    private float targetX = 0;

    public PositionSlider(ColorPicker me, float width, float height) {
        super(width, height);
        this.owner = me;
    }

    public void setTargetX(float x) {
        this.targetX = x;
    }

    @Override
    public void onDrawStart() {
        // Each frame moves 10% of the remaining distance, so 0 toward 100 gives 10, 19, 27.1 and
        // so on. Within 0.1 it snaps to the target and stops calling invalidate, which ends the
        // redraws.
        float dx = targetX - position().x;
        if (Math.abs(dx) < 0.1f) {
            position().x = targetX;
        } else {
            PositionNumber3d pos = position();
            pos.x = pos.x + dx * easing;
            invalidate();
        }
    }
}
