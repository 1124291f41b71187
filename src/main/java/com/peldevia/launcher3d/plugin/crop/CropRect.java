/*
 * Holds an axis-aligned rectangle in two synchronized forms, edges and position plus size, along
 * with fractions relative to a parent rectangle. Setters of one form recompute the other and then
 * notify the optional listener, so every change made through a method triggers a callback; writing
 * the public fields directly skips both. toRelative and fromRelative convert between absolute
 * edges and fractions of a parent's size.
 */
package com.peldevia.launcher3d.plugin.crop;

public class CropRect {
    public float left, top, right, bottom;
    /**
     * Fractions of a parent's width or height; toRelative sets them on the child and fromRelative
     * reads them.
     */
    public float relLeft, relTop, relRight, relBottom;
    public float x, y, width, height;

    private RectChangeListener listener;

    public void setListener(RectChangeListener listener) {
        this.listener = listener;
    }


    /**
     * Fills child with this rectangle's edges as offsets from parent's top-left corner and as
     * fractions of parent's size. For example, a parent at left 100, top 50, 800 by 600, and edges
     * 300, 200, 500, 350 give offsets 200, 150, 400, 300 and fractions 0.25, 0.25, 0.5, 0.5. A
     * zero parent size gives infinite or NaN fractions.
     */
    public void toRelative(CropRect parent, CropRect child) {
        float siblingLeft = left - parent.left;
        float siblingTop = top - parent.top;
        float siblingRight = right - parent.left;
        float siblingBottom = bottom - parent.top;
        // child's listener fires here, before its rel fields are updated.
        child.setEdges(siblingLeft, siblingTop, siblingRight, siblingBottom);
        child.relLeft = siblingLeft / parent.width;
        child.relTop = siblingTop / parent.height;
        child.relRight = siblingRight / parent.width;
        child.relBottom = siblingBottom / parent.height;

    }

    /**
     * Inverse of toRelative: the fractions from that example, taken against the same parent, give
     * back 300, 200, 500, 350.
     */
    public void fromRelative(CropRect parent, CropRect child) {

        setEdges(parent.left + parent.width * child.relLeft,
                parent.top + parent.height * child.relTop,
                parent.left + parent.width * child.relRight,
                parent.top + parent.height * child.relBottom);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        updateEdgesFromPosition();
    }

    public void setX(float x) {
        this.x = x;
        updateEdgesFromPosition();

    }

    public void setY(float y) {
        this.y = y;
        updateEdgesFromPosition();
    }

    public void setWidth(float width) {
        this.width = width;
        updateEdgesFromPosition();
    }

    public void setHeight(float height) {
        this.height = height;
        updateEdgesFromPosition();
    }

    public void setLeft(float left) {
        this.left = left;
        updatePositionAndSize();
    }

    public void setTop(float top) {
        this.top = top;
        updatePositionAndSize();
    }

    public void setRight(float bottom) {
        this.right = bottom;
        updatePositionAndSize();
    }

    public void setBottom(float right) {
        this.bottom = right;
        updatePositionAndSize();
    }

    /**
     * Copies only position and size; the listener and rel fractions are kept, and this rectangle's
     * listener fires.
     */
    public void copyFrom(CropRect r) {
        this.x = r.x;
        this.y = r.y;
        this.width = r.width;
        this.height = r.height;
        updateEdgesFromPosition();
    }

    public void setPositionAndSize(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        updateEdgesFromPosition();
    }

    /**
     * No ordering is enforced: a right edge below the left edge yields a negative width.
     */
    public void setEdges(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        updatePositionAndSize();
    }

    private void updatePositionAndSize() {
        this.x = left;
        this.y = top;
        this.width = right - left;
        this.height = bottom - top;
        if (listener != null)
            listener.onRectChanged();
    }

    private void updateEdgesFromPosition() {
        left = x;
        top = y;
        right = x + width;
        bottom = y + height;
        if (listener != null)
            listener.onRectChanged();
    }

    public float centerX() {
        return x + width / 2;
    }

    public float centerY() {
        return y + height / 2;
    }
}
