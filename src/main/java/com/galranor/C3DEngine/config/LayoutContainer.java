package com.galranor.C3DEngine.config;

import com.galranor.C3DEngine.render.Container3d;

/**
 * A container laid out for a given width. measure stores the size and calls onLayout, where a
 * subclass places its children and sets its layout height.
 */
public class LayoutContainer extends Container3d {

    private float layoutWidth;
    private float layoutHeight;
    private boolean layingOut;

    public LayoutContainer() {
        super();
    }

    public float getLayoutWidth() {
        return layoutWidth;
    }

    public float getLayoutHeight() {
        return layoutHeight;
    }

    public void setLayoutHeight(float height) {
        layoutHeight = height;
    }

    public void setHeight(int height) {
        setLayoutHeight(height);
    }

    public void measure(int width, int height) {
        layoutWidth = width;
        layoutHeight = height;
        layingOut = true;
        onLayout(width);
        layingOut = false;
    }

    public void setLayoutSize(int width, int height) {
        measure(width, height);
    }

    /**
     * Lays the container out again at its last width; a child asking while the container lays it
     * out is served by that layout.
     */
    public void requestLayout() {
        if (!layingOut) {
            measure((int) layoutWidth, (int) layoutHeight);
        }
    }

    public void onLayout(int width) {
        layoutForWidth(width);
    }

    public void layoutForWidth(int width) {
    }
}
