package com.peldevia.launcher3d.layout;

import android.view.ViewGroup;

/**
 * Where a widget view sits on the desktop, in screen pixels from the top-left corner: cellX/cellY
 * and spanX/spanY are the place being edited, x/y/width/height the one laid out.
 */
public class CellLayoutParams extends ViewGroup.LayoutParams {
    public int x;
    public int y;
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;

    public CellLayoutParams(int cellX, int cellY, int spanX, int spanY) {
        super(spanX, spanY);
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.setup();
    }

    /**
     * The edited place becomes the laid-out one.
     */
    public void setup() {
        this.x = this.cellX;
        this.y = this.cellY;
        this.width = this.spanX;
        this.height = this.spanY;
    }
}
