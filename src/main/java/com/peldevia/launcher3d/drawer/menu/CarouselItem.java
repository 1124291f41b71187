/*
 * Stores one carousel slot's target x, y and scale; CarouselLayout sets its base position and
 * calls updateTransform each frame to derive them.
 */
package com.peldevia.launcher3d.drawer.menu;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;

/**
 * 环形布局matrix
 */
public class CarouselItem {
    public float screenX;
    public float screenY;
    public float scaleX;
    public Number3d position;
    final CarouselLayout owner;

    public CarouselItem(CarouselLayout restLayout) {
        this.owner = restLayout;
        this.scaleX = 1;
        position = new Number3d();
    }

    /**
     * 更新变换
     */
    public void updateTransform(Double angles, float scales) {
        double angle = Math.sin(angles);

        double angleBase = angles = angles + 0.03490658503988659D;
        // With scales 1 the scale runs from 0.6 to 1.0 as the sine goes from -1 to 1, and the
        // owner's scale then multiplies it; screenX shifts left of position.x by up to 10 scaled
        // units.
        float scale = (float)(0.2F * angle + (scales - 0.2F));
        this.scaleX = scale * this.owner.scale;
        //缩放比例 * 偏移距离（10）*dp
        this.screenX = (float)(this.position.x - angle * 10.0D * ScreenLayout.scale);
    }
}
