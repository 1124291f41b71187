/*
 * Builds the point lattice that ReferenceGrid draws. build splits the content area into cells,
 * halves each cell into point steps, and fills one Group3d with a sprite for each lattice corner.
 * Each sprite carries a GridPoint with its column and row and is stored row-major, at index
 * (pointCols + 1) * row + column. build must run after the owner has loaded pointTexture, which it
 * attaches at the end.
 */
package com.peldevia.launcher3d.desktop.grid;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;

public class GridMesh {
    final ReferenceGrid owner;

    public float cellWidth;
    public float cellHeight;
    float pointStepX;
    float pointStepY;
    int pointCols;
    int pointRows;
    public Group3d pointBuffer;
    private int cellCols;
    private int cellRows;
    public float pixelSize;

    public GridMesh(ReferenceGrid referenceGrid) {
        this.owner = referenceGrid;
    }

    public void build(float width, float height, float gridPixelSize, float screenPixelSize) {
        float actualWidth = width;
        float actualHeight = height;
        this.pixelSize = ScreenLayout.scaleValue(160.0f);
        // Columns use gridPixelSize and rows use screenPixelSize, both truncated. For example, 600
        // by 400 with both sizes at 100 gives 6 by 4 cells, 12 by 8 steps of 50, and 13 by 9 = 117
        // points.
        this.cellCols = (int) (actualWidth / gridPixelSize);
        this.cellRows = (int) (actualHeight / screenPixelSize);
        this.pointCols = this.cellCols * 2;
        this.pointRows = this.cellRows * 2;
        this.cellWidth = actualWidth / ((float) this.cellCols);
        this.cellHeight = actualHeight / ((float) this.cellRows);
        this.pointStepX = actualWidth / ((float) this.pointCols);
        this.pointStepY = actualHeight / ((float) this.pointRows);
        int i = (this.pointCols + 1) * (this.pointRows + 1);
        // Each call replaces the buffer, so a layer holding the old one must add the new one
        // again.
        this.pointBuffer = new Group3d(i, 26, 26, true);
        for (int i2 = 0; i2 < i; i2++) {
            this.pointBuffer.getItem(i2).setRegion(0, 0, 1, 1, 26.0f * ScreenLayout.scale, 26.0f * ScreenLayout.scale);
        }
        float f = ((-actualWidth) / 2.0f) + ScreenLayout.paddingLeft;
        float f2 = (actualHeight / 2.0f) - ScreenLayout.paddingBottom;
        // Row 0 lies at contentBottom, and each later row sits one pointStepY lower in y.
        for (int i3 = 0; i3 < this.pointRows + 1; i3++) {
            for (int i4 = 0; i4 < this.pointCols + 1; i4++) {
                float f3 = ScreenLayout.contentLeft + (this.pointStepX * ((float) i4));
                float f4 = ScreenLayout.contentBottom - (this.pointStepY * ((float) i3));
                Item3d point = this.pointBuffer.getItem((this.pointCols + 1) * i3 + i4);
                GridPoint gridPoint = new GridPoint();
                gridPoint.column = i4;
                gridPoint.row = i3;
                point.setData(gridPoint);
                point.getPosition().x = f3;
                point.getPosition().y = f4;
                point.depth = 0.0f;
                point.commit();
            }
        }
        this.pointBuffer.textures().addElement(this.owner.pointTexture);
    }
}
