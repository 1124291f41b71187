/*
 * A 3D point tied to a PageFlipElement that keeps its constructor coordinates as a home pose;
 * resetToHome copies them back into x, y and z.
 */
package com.peldevia.launcher3d.bubble;

import com.galranor.C3DEngine.api.element.Number3d;

class CornerPoint extends Number3d {

    final PageFlipElement owner;

    private float homeX, homeY, homeZ;

    public CornerPoint(PageFlipElement pageFlipper, float x, float y, float z) {
        super(x, y, z);
        owner = pageFlipper;
        homeX = x;
        homeY = y;
        homeZ = z;
    }

    public void resetToHome() {
        x = homeX;
        y = homeY;
        z = homeZ;
    }

}
