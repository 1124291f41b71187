package com.galranor.C3DEngine.render.slice;

/**
 * The stretch lines of a nine-patch texture: left and right are x positions, top and bottom y
 * positions inside a region of width × height.
 */
public class NinePatchTarget {

    public float left;
    public float right;
    public float top;
    public float bottom;
    public float width;
    public float height;

    public NinePatchTarget(float left, float right, float top, float bottom, float width, float height) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
    }
}
