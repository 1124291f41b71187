package com.peldevia.launcher3d.guide;

import com.galranor.C3DEngine.render.Container3d;

/**
 * A container with a box of its own: the box is placed around the origin by the horizontal
 * alignment and the gravity (or both at once by the layout flags), and gives the touch bounds.
 * Children keep the positions they are given.
 */
public class ContainerElement extends Container3d {
    public static final int FLAG_CENTER_HORIZONTAL = 1;
    public static final int FLAG_CENTER_VERTICAL = 2;

    // 0 left, 1 centre, 2 right
    private int horizontalAlign = 0;
    // 0 top, 1 centre, 2 bottom
    private int gravity = 0;
    private float width;
    private float height;

    public void setLayoutFlags(int flags) {
        this.horizontalAlign = ((flags & FLAG_CENTER_HORIZONTAL) != 0) ? 1 : 0;
        this.gravity = ((flags & FLAG_CENTER_VERTICAL) != 0) ? 1 : 0;
        this.updateBounds();
    }

    public void setHorizontalAlign(int align) {
        this.horizontalAlign = align;
        this.updateBounds();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        this.updateBounds();
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        this.updateBounds();
    }

    public void setWidth(float width) {
        this.setSize(width, this.height);
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    private void updateBounds() {
        final float left;
        if (this.horizontalAlign == 1) {
            left = -this.width / 2.0f;
        } else if (this.horizontalAlign == 2) {
            left = -this.width;
        } else {
            left = 0.0f;
        }
        final float top;
        if (this.gravity == 1) {
            top = this.height / 2.0f;
        } else if (this.gravity == 2) {
            top = this.height;
        } else {
            top = 0.0f;
        }
        this.setAABBPX(left, top - this.height, 0.0f, left + this.width, top, 0.0f);
    }
}
