/*
 * A flat rectangle mesh centred on its origin whose size can be changed after creation and whose
 * default colour can be recoloured in place. The constructor starts it opaque white, then lays out
 * the corners through setSize4.
 */
package com.peldevia.launcher3d.widget.dotsclock;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.render.GridMesh;

public class ColorQuad extends GridMesh {
    private float height4 = 0;

    private float width4 = 0;
    private float halfWidth = 0;
    private float halfHeight = 0;
    private Color4 color = new Color4(0xFFFFFFFF);

    public ColorQuad(float width, float height) {
        super(width, height);

        setDefaultColor(color);
        setSize4(width, height);
    }

    /**
     * Rewrites the four corner points around the origin and uploads them to the vertex buffer, so
     * 100 by 40 gives corners at (±50, ±20).
     */
    public void setSize4(float width, float height) {
        this.height4 = height;
        this.width4 = width;

        halfHeight = height / 2;
        halfWidth = width / 2;

        points().setPX(0, halfWidth, -halfHeight, 0);
        points().setPX(1, -halfWidth, -halfHeight, 0);
        points().setPX(2, halfWidth, halfHeight, 0);
        points().setPX(3, -halfWidth, halfHeight, 0);

        updatePointsVBO();
    }

    /**
     * Changes the Color4 object that was passed to setDefaultColor.
     */
    public void setColor(int c) {
        color.set(c);
    }
}
