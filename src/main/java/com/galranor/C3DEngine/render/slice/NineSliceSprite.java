/*
 * Draws a resizable sprite as a 4 by 4 vertex grid whose outer rows and columns keep the texture's
 * border insets at a fixed size, multiplied by scale, while the middle cells stretch. applyRegion
 * writes the texture coordinates and records the four insets from a NinePatchTarget. updatePoints
 * then lays out all 16 vertices around the origin from the current width, height and insets, and
 * uploads them. A vertex index is row times 4 plus column, with row 0 at negative y and column 0
 * at positive x. The edge setters move one side at a time and leave the stored width and height
 * unchanged.
 */
package com.galranor.C3DEngine.render.slice;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;

public class NineSliceSprite extends GridMesh {

    /**
     * Multiplier for every inset when it becomes a vertex offset; the shorter constructor passes
     * ScreenLayout.scaleY.
     */
    private float scale;

    /**
     * Distances from the origin to each outer edge, all positive: the left edge sits at -leftX and
     * the bottom edge at -bottomY. updatePoints resets them to half the size, and each edge setter
     * changes one of them.
     */
    private float leftX;
    private float rightX;
    private float topY;
    private float bottomY;

    /**
     * Border sizes in region units: left and top are the region's own values, while right and
     * bottom are measured back from the region's width and height.
     */
    private float rightInset;
    private float leftInset;
    private float topInset;
    private float bottomInset;

    /**
     * @param width object width
     * @param height object height
     * @param region nine-patch region descriptor
     */
    public NineSliceSprite(float width, float height, NinePatchTarget region) {
        this(width, height, ScreenLayout.scaleY, region);
    }

    /**
     * @param width object width
     * @param height object height
     * @param scale scale factor applied to cap sizes
     * @param region nine-patch region descriptor
     */
    public NineSliceSprite(float width, float height, float scale, NinePatchTarget region) {
        super(width, height, 3, 3, false);

        this.scale = scale;

        // The insets must be recorded before setSize2, because the vertex layout subtracts them
        // from the edges; the UVs are written here without a buffer sync.
        applyRegion(region, false);
        // Passes the inherited width and height back in so that the vertices are laid out for
        // them.
        setSize2(this.width, this.height);
    }

    /**
     * @param region nine-patch region descriptor
     */
    public void setRegion(NinePatchTarget region) {

        // Re-uploads the UVs, but vertex positions keep the old insets until a size setter or
        // translate calls updatePoints.
        applyRegion(region, true);
    }

    private void applyRegion(NinePatchTarget region, boolean updateBuffer) {

        float left = region.left;
        float right = region.right;

        float top = region.top;
        float bottom = region.bottom;

        float width = region.width;
        float height = region.height;

        // The corner vertices 0, 3, 12 and 15 get the texture corners: u falls from 1 at column 0
        // to 0 at column 3, and v falls from 1 at row 0 to 0 at row 3.
        uvs().set(0, 1.0f, 1.0f);
        uvs().set(3, 0.0f, 1.0f);
        uvs().set(12, 1.0f, 0.0f);
        uvs().set(15, 0.0f, 0.0f);

        // Inner columns and rows use the region edges divided by the region size; for example,
        // region width 30 with right 20 gives vertices 1, 5, 9 and 13 u = 20/30 ≈ 0.667. A region
        // width or height of zero makes these float divisions yield infinity or NaN.
        uvs().set(1, right / width, 1.0f);
        uvs().set(2, left / width, 1.0f);
        uvs().set(4, 1.0f, bottom / height);
        uvs().set(5, right / width, bottom / height);
        uvs().set(6, left / width, bottom / height);
        uvs().set(7, 0.0f, bottom / height);
        uvs().set(8, 1.0f, top / height);
        uvs().set(9, right / width, top / height);
        uvs().set(10, left / width, top / height);
        uvs().set(11, 0.0f, top / height);
        uvs().set(13, right / width, 0.0f);
        uvs().set(14, left / width, 0.0f);

        // Width 30, right 20 and left 10 give rightInset 10 and leftInset 10.
        rightInset = width - right;
        leftInset = left;
        bottomInset = height - bottom;
        topInset = top;

        if (updateBuffer) {
            syncUpdateUvsVBO();
        }
    }

    /**
     * Sets both dimensions with a single vertex upload, where setWidth and setHeight each upload
     * on their own.
     */
    public void setSize2(float width, float height) {
        
        this.width = width;
        this.height = height;
        
        updatePoints();
    }

    @Override
    public void setWidth(float width) {
        
        this.width = width;
        updatePoints();
    }

    @Override
    public void setHeight(float height) {
        
        this.height = height;
        updatePoints();
    }

    @Override
    public float getWidth() {
        
        return this.width;
    }

    @Override
    public float getHeight() {
        
        return this.height;
    }

    // Sizes the sprite so that its inner area is dx by dy, with the scaled caps added around it.
    public void translate(float dx, float dy) {
        
        // For example, insets of 10 and 10 at scale 2 with dx 60 give width 20 + 60 + 20 = 100.
        // The centre stays at the origin.
        this.width = (this.rightInset * scale) + dx + (this.leftInset * scale);
        this.height = (this.bottomInset * scale) + dy + (this.topInset * scale);
        
        updatePoints();
    }

    private void updatePoints() {

        // Worked example: width 100, height 60, scale 2 and insets 10/10/5/5 give column x values
        // 50, 30, -30, -50 and row y values -30, -20, 20, 30.
        float halfWidth = this.width / 2;
        // Resets the edge distances, discarding any earlier edge setter calls.
        this.leftX = this.rightX = halfWidth;

        float halfHeight = this.height / 2;
        this.bottomY = this.topY = halfHeight;

        points().setPX(0, halfWidth, -halfHeight, 0.0f);
        points().setPX(1, halfWidth - (rightInset * scale), -halfHeight, 0.0f);
        points().setPX(2, -halfWidth + (leftInset * scale), -halfHeight, 0.0f);
        points().setPX(3, -halfWidth, -halfHeight, 0.0f);

        float tempY = -halfHeight + (bottomInset * scale);

        points().setPX(4, halfWidth, tempY, 0.0f);
        points().setPX(5, halfWidth - (rightInset * scale), tempY, 0.0f);
        points().setPX(6, -halfWidth + (leftInset * scale), tempY, 0.0f);
        points().setPX(7, -halfWidth, tempY, 0.0f);

        tempY = halfHeight - (topInset * scale);

        points().setPX(8, halfWidth, tempY, 0.0f);
        points().setPX(9, halfWidth - (rightInset * scale), tempY, 0.0f);
        points().setPX(10, -halfWidth + (leftInset * scale), tempY, 0.0f);
        points().setPX(11, -halfWidth, tempY, 0.0f);

        points().setPX(12, halfWidth, halfHeight, 0.0f);
        points().setPX(13, halfWidth - (rightInset * scale), halfHeight, 0.0f);
        points().setPX(14, -halfWidth + (leftInset * scale), halfHeight, 0.0f);
        points().setPX(15, -halfWidth, halfHeight, 0.0f);

        // Uploads all 16 positions together after each full layout.
        syncUpdatePointVBO();
    }

    public float getTop() { return topY; }

    /**
     * Moves the top edge to the given y and uploads; width, height and getHeight are not updated.
     */
    public void setTop(float top) {

        updateTopY(top);
        syncUpdatePointVBO();
    }

    /**
     * Changes only the y of rows 2 and 3 (indices 8 to 15) and does not upload, so several update
     * calls can share one syncUpdatePointVBO.
     */
    public void updateTopY(float y) {

        this.topY = y;

        points().pxY(8, topY - (topInset * scale));
        points().pxY(9, topY - (topInset * scale));
        points().pxY(10, topY - (topInset * scale));
        points().pxY(11, topY - (topInset * scale));

        points().pxY(12, topY);
        points().pxY(13, topY);
        points().pxY(14, topY);
        points().pxY(15, topY);
    }

    public float getBottom() { return bottomY; }

    public void setBottom(float bottom) {

        updateBottomY(bottom);
        syncUpdatePointVBO();
    }

    /**
     * Takes a positive distance and places the bottom edge at -y; row 1 stays bottomInset times
     * scale above it.
     */
    public void updateBottomY(float y) {

        this.bottomY = y;

        points().pxY(0, -bottomY);
        points().pxY(1, -bottomY);
        points().pxY(2, -bottomY);
        points().pxY(3, -bottomY);

        points().pxY(4, -bottomY + (bottomInset * scale));
        points().pxY(5, -bottomY + (bottomInset * scale));
        points().pxY(6, -bottomY + (bottomInset * scale));
        points().pxY(7, -bottomY + (bottomInset * scale));
    }

    public float getRight() { return rightX; }

    public void setRight(float right) {

        updateRightX(right);
        syncUpdatePointVBO();
    }

    /**
     * Moves columns 0 and 1 (indices 0, 1, 4, 5, 8, 9, 12, 13) with column 1 kept rightInset times
     * scale inside the edge; nothing is uploaded.
     */
    public void updateRightX(float x) {

        this.rightX = x;

        points().pxX(0, rightX);
        points().pxX(1, rightX - (rightInset * scale));

        points().pxX(4, rightX);
        points().pxX(5, rightX - (rightInset * scale));

        points().pxX(8, rightX);
        points().pxX(9, rightX - (rightInset * scale));

        points().pxX(12, rightX);
        points().pxX(13, rightX - (rightInset * scale));
    }

    public float getLeft() { return leftX; }

    public void setLeft(float left) {

        updateLeftX(left);
        syncUpdatePointVBO();
    }

    /**
     * Mirrors updateRightX for columns 2 and 3, with the left edge placed at -x.
     */
    public void updateLeftX(float x) {

        this.leftX = x;

        points().pxX(2, -leftX + (leftInset * scale));
        points().pxX(3, -leftX);

        points().pxX(6, -leftX + (leftInset * scale));
        points().pxX(7, -leftX);

        points().pxX(10, -leftX + (leftInset * scale));
        points().pxX(11, -leftX);

        points().pxX(14, -leftX + (leftInset * scale));
        points().pxX(15, -leftX);
    }
}
