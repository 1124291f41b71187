package com.peldevia.launcher3d.manager.grid;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.manager.layout.IconConfig;

/**
 * Fits a widget's rect (x, y, width, height in screen pixels, y down) to the desktop cells. Each
 * call changes the rect in place and tells whether it no longer fits on the screen.
 */
public class GridAligner {

    /**
     * Snaps the left and top edges to the cells; the right and bottom edges stay.
     */
    public static boolean alignStart(int[] rect) {
        final int cellWidth = IconConfig.defaultConfig.cellWidth;
        final int cellHeight = IconConfig.defaultConfig.cellHeight;
        final int endX = rect[0] + rect[2];
        final int endY = rect[1] + rect[3];
        rect[0] = Math.round((float) rect[0] / cellWidth) * cellWidth;
        rect[1] = Math.round((float) rect[1] / cellHeight) * cellHeight;
        rect[2] = Math.max(cellWidth, endX - rect[0]);
        rect[3] = Math.max(cellHeight, endY - rect[1]);
        return !fits(rect);
    }

    /**
     * Snaps the right and bottom edges to the cells; the left and top edges stay.
     */
    public static boolean alignEnd(int[] rect) {
        final int cellWidth = IconConfig.defaultConfig.cellWidth;
        final int cellHeight = IconConfig.defaultConfig.cellHeight;
        final int endX = Math.round((float) (rect[0] + rect[2]) / cellWidth) * cellWidth;
        final int endY = Math.round((float) (rect[1] + rect[3]) / cellHeight) * cellHeight;
        rect[2] = Math.max(cellWidth, endX - rect[0]);
        rect[3] = Math.max(cellHeight, endY - rect[1]);
        return !fits(rect);
    }

    private static boolean fits(int[] rect) {
        return rect[0] >= 0 && rect[1] >= 0
                && rect[0] + rect[2] <= ScreenLayout.screenWidth
                && rect[1] + rect[3] <= ScreenLayout.screenHeight;
    }
}
