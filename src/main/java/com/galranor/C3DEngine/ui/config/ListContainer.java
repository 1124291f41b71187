/*
 * Places children in a grid of columnCount cells per row, filling rows downward from y 0. Adding a
 * child requests a layout, and onLayout runs layoutChildren, which measures nested containers at
 * the cell width, centres each child in its cell and records the total height.
 */
package com.galranor.C3DEngine.ui.config;

import com.galranor.C3DEngine.config.LayoutContainer;
import com.galranor.C3DEngine.render.SceneObject;

/**
 * Lays its children out in rows of columnCount cells from the top (y 0) downwards. Nested layout
 * containers are measured at the cell width; the row is as tall as its tallest cell.
 */
public class ListContainer extends LayoutContainer {

    private int columnCount = 1;
    private boolean clipping = true;

    public ListContainer() {
        super();
    }

    public void setColumnCount(int count) {
        // Clamped to at least 1, so the cell-width division never divides by zero.
        columnCount = count < 1 ? 1 : count;
    }

    public void setClipping(boolean clipping) {
        this.clipping = clipping;
    }

    @Override
    public void addChild(SceneObject child) {
        super.addChild(child);
        requestLayout();
    }

    @Override
    public void addChildAt(SceneObject child, int index) {
        super.addChildAt(child, index);
        requestLayout();
    }

    @Override
    public void onLayout(int width) {
        layoutChildren();
    }

    public void layoutChildren() {
        float width = getLayoutWidth();
        float cellWidth = width / columnCount;
        float y = 0;
        float rowHeight = 0;
        int n = numChildren();
        for (int i = 0; i < n; i++) {
            int col = i % columnCount;
            // Starting a new row lowers y by the height of the previous row's tallest cell.
            if (col == 0 && i > 0) {
                y -= rowHeight;
                rowHeight = 0;
            }
            SceneObject child = getChildAt(i);
            float top, height;
            if (child instanceof LayoutContainer) {
                ((LayoutContainer) child).measure((int) cellWidth, 0);
                top = 0;
                height = ((LayoutContainer) child).getLayoutHeight();
            } else {
                top = child.maxY();
                height = child.maxY() - child.minY();
            }
            // Cell centre: with width 300 and 3 columns, column 0 sits at x -100 and column 2 at
            // 100.
            child.position().x = -width / 2f + cellWidth * (col + 0.5f);
            child.position().y = y - top;
            rowHeight = Math.max(rowHeight, height);
        }
        // Adds the last row's height; with no children y stays 0, so the height is 0.
        y -= rowHeight;
        setLayoutHeight(-y);
    }
}
