package com.galranor.C3DEngine.ui.config;

import com.galranor.C3DEngine.config.LayoutContainer;
import com.galranor.C3DEngine.render.SceneObject;

/**
 * Stacks the children that have LayoutParams from the top (y 0) downwards, each with its margins
 * and spacing, and gives nested containers its width; children without LayoutParams stay where
 * their owner puts them. Subclasses place things across the width in layoutWidth and react to the
 * resulting height in layoutHeight.
 */
public class LayoutBox extends LayoutContainer {

    private int width;
    private float height;
    private int baseSize;
    private int widthMode;
    private int direction;
    private boolean scrollable;
    private int alignment;

    public LayoutBox() {
        super();
        setLayoutParams(new LayoutParams());
    }

    public void setSize(int width, int height) {
        measure(width, height);
    }

    public int getWidth() {
        return width;
    }

    /**
     * Called with the box's width each time it is laid out.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        setBaseWidth(height);
    }

    public float getHeight() {
        return Math.max(height, baseSize);
    }

    /**
     * The least height of the box, kept even when its children need less.
     */
    public void setBaseWidth(int size) {
        baseSize = size;
    }

    public void setItemSize(int size) {
        setBaseWidth(size);
    }

    public void setWidthMode(int mode) {
        widthMode = mode;
    }

    /**
     * 1 scrolls vertically, 0 horizontally; read by ScrollBar.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * How children other than nested boxes are placed across the width: 0 as they are, 1 centred,
     * 2 against the right edge.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public void measure(int width, int height) {
        setWidth(width);
        super.measure(width, height);
    }

    @Override
    public void onLayout(int width) {
        layoutWidth(width);
        layoutItems();
    }

    public void layoutWidth(int width) {
    }

    public void layoutHeight(int height) {
    }

    public void onChildMeasure(SceneObject child) {
    }

    /**
     * Lays this box out again and lets the box holding it restack.
     */
    public void refreshLayout() {
        requestLayout();
        if (parent() instanceof LayoutContainer) {
            ((LayoutContainer) parent()).requestLayout();
        }
    }

    public void layoutItems() {
        float y = 0;
        int n = numChildren();
        for (int i = 0; i < n; i++) {
            SceneObject child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // placed by the box's owner
                onChildMeasure(child);
                continue;
            }
            if (child instanceof LayoutContainer) {
                int inner = (int) (width - lp.marginLeft - lp.marginRight - 2 * lp.marginX);
                ((LayoutContainer) child).measure(inner, 0);
                child.position().x = (lp.marginLeft - lp.marginRight) / 2f;
            } else if (alignment == 1) {
                child.position().x = -(child.minX() + child.maxX()) / 2f + (lp.marginLeft - lp.marginRight) / 2f;
            } else if (alignment == 2) {
                child.position().x = width / 2f - child.maxX() - lp.marginRight;
            }
            float lo, hi;
            float[] extent = lp.extentY();
            if (extent != null) {
                lo = extent[0];
                hi = extent[1];
            } else if (child instanceof LayoutBox) {
                lo = -((LayoutBox) child).getHeight();
                hi = 0;
            } else if (child instanceof LayoutContainer) {
                lo = -((LayoutContainer) child).getLayoutHeight();
                hi = 0;
            } else {
                lo = child.minY();
                hi = child.maxY();
            }
            y -= lp.marginTop + lp.marginY;
            child.position().y = y - hi;
            y -= hi - lo;
            y -= lp.marginBottom + lp.marginY;
            if (i < n - 1) {
                y -= lp.spacingY;
            }
            onChildMeasure(child);
        }
        height = -y;
        setLayoutHeight(getHeight());
        setAABBPX(-width / 2f, -getHeight(), 0, width / 2f, 0, 0);
        layoutHeight((int) getHeight());
    }
}
