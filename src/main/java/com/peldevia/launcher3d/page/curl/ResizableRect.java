/*
 * A quad whose corners are rewritten either to a centred width and height, or to two arbitrary x
 * positions at the same height. Each change is pushed with updatePointsVBO.
 */
package com.peldevia.launcher3d.page.curl;

import com.galranor.C3DEngine.api.primitives.VRectangle;

public class ResizableRect extends VRectangle {

    public ResizableRect(float width, float height) {
        super(width, height);
        setSize(width, height);
    }

    private float height = 0;

    private float width = 0;

    public void setSize(float width, float height) {
        this.height = height;
        this.width = width;
        halfHeight = height / 2;
        halfWidth = width / 2;
        this.point().setPX(0, halfWidth, -halfHeight, 0);
        this.point().setPX(1, -halfWidth, -halfHeight, 0);
        this.point().setPX(2, halfWidth, halfHeight, 0);
        this.point().setPX(3, -halfWidth, halfHeight, 0);
        updatePointsVBO();
    }

    private float halfWidth = 0;

    private float halfHeight = 0;

    /**
     * The corner order matches setSize: the right edge is on points 0 and 2, the left edge on 1
     * and 3.
     */
    public void setHorizontalEdges(float left, float right) {
        this.point().setPX(0, right, -halfHeight, 0);
        this.point().setPX(1, left, -halfHeight, 0);
        this.point().setPX(2, right, halfHeight, 0);
        this.point().setPX(3, left, halfHeight, 0);
        updatePointsVBO();
    }
}
