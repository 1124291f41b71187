package com.galranor.C3DEngine.ui.config;

/**
 * How a LayoutBox places one child: the child's extent (minX..maxY, or left/right/top/bottom
 * given in either order, or a height below the top), the margins around it and the spacing after
 * it. An extent left at 0 means the child's own bounds are used.
 */
public class LayoutParams {
    public float minX, maxX, minY, maxY;
    public float left, right, top, bottom;
    public float marginLeft, marginRight, marginTop, marginBottom;
    public float marginX, marginY;
    public float spacingX, spacingY;
    public float width, height;

    /**
     * Lower and upper y of the child, or null when none is given.
     */
    float[] extentY() {
        if (minY != 0 || maxY != 0) {
            return new float[] { minY, maxY };
        }
        if (top != 0 || bottom != 0) {
            return new float[] { Math.min(top, bottom), Math.max(top, bottom) };
        }
        if (height != 0) {
            return new float[] { -height, 0 };
        }
        return null;
    }
}
