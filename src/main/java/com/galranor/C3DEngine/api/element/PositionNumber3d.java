package com.galranor.C3DEngine.api.element;

import com.galranor.C3DEngine.config.ScreenLayout;

/**
 * The position of a scene object. The sp setters take design units and scale them by
 * ScreenLayout.scaleX; the px setters take pixels as they are.
 */
public class PositionNumber3d extends Number3d {

    public void spX(float x) {
        this.x = x * ScreenLayout.scaleX;
    }

    public void spY(float y) {
        this.y = y * ScreenLayout.scaleX;
    }

    public void spZ(float z) {
        this.z = z * ScreenLayout.scaleX;
    }

    public void pxX(float x) {
        this.x = x;
    }

    public void pxY(float y) {
        this.y = y;
    }
}
