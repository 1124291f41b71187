/*
 * Builds a flat grid in the z = 0 plane, centered on the origin, made of cols by rows cells that
 * share their corner vertices. The constructor adds (cols + 1) * (rows + 1) vertices row by row,
 * mirrored left to right unless ignoreDepth is true, then adds one quad per cell. setWidth and
 * setHeight rewrite the x or y of those vertices in the same order. When useVBO() holds they also
 * raise a dirty flag, which draw or flushPoints clears with a single upload.
 */
package com.galranor.C3DEngine.render;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.utils.MathUtils;

public class GridPlane extends Container3d {
    private int cols;
    private int rows;
    private boolean leftToRight;
    protected float planeWidth;
    protected float planeHeight;

    /**
     * 构造函数
     *
     * @param width        平面的宽度
     * @param height       平面的高度
     * @param cols         平面的列数
     * @param rows         平面的行数
     * @param color        顶点颜色，不能为空
     * @param ignoreDepth  true 时顶点从左到右排列，false 时水平镜像排列
     * @param scaleToScreen 是否按 ScreenLayout.scaleX 缩放宽高
     * @param hasTexCoord  传给父类构造函数的第三个开关
     */
    public GridPlane(float width, float height, int cols, int rows, Color4 color, boolean ignoreDepth, boolean scaleToScreen, boolean hasTexCoord) {
        // These sizes exceed what the constructor adds: a 2 by 2 grid passes 16 and 8 but adds 9
        // vertices and 4 quads.
        super(cols * 4 * rows, cols * 2 * rows, true, true, hasTexCoord);
        this.cols = cols;
        this.rows = rows;
        this.leftToRight = ignoreDepth;

        if (scaleToScreen) {
            // The cast applies to width alone, before the multiply, so a width of 10.7 with scaleX
            // 2 becomes 20.
            width = (int) width * ScreenLayout.scaleX;
            height = (int) height * ScreenLayout.scaleX;
        }

        this.planeWidth = width;
        this.planeHeight = height;

        float columnPlaneWidth = width / cols;
        float rowsPlaneHeight = height / rows;

        // The half sizes center the grid: width 4 with cols 2 gives columns 2 wide and x values of
        // -2, 0 and 2.
        float widthStartPoint = width / 2;
        float heightStartPoint = height / 2;

        // Vertex index is row * (cols + 1) + col, with rows starting at y = -height/2. The
        // mirrored branch negates x and sets u to 1 - col / cols, so col 0 sits at +width/2 with u
        // 1 and u still grows with x. Both branches use normal (0, 0, -1).
        if (ignoreDepth) {
            for (int row = 0; row <= rows; row++) {
                for (int col = 0; col <= cols; col++) {
                    vertices().addVertex(col * columnPlaneWidth - widthStartPoint, row * rowsPlaneHeight - heightStartPoint, 0,
                            ((float) col) / ((float) cols), ((float) row) / ((float) rows), 0, 0, -1.0f, color.r, color.g, color.b, color.a);
                }
            }
        } else {
            for (int row = 0; row <= rows; row++) {
                for (int col = 0; col <= cols; col++) {
                    vertices().addVertex(0 - (col * columnPlaneWidth - widthStartPoint), row * rowsPlaneHeight - heightStartPoint, 0,
                            1.0f - ((float) col) / ((float) cols), ((float) row) / ((float) rows), 0, 0, -1, color.r, color.g, color.b, color.a);
                }
            }
        }

        // Each cell is joined through its highest-index corner. With cols 2, row 1, col 1 gives
        // current 4, above 1, aboveLeft 0 and current - 1 = 3, so the quad is 0, 1, 4, 3.
        int rowStride = cols + 1;
        for (int row = 1; row <= rows; row++) {
            for (int col = 1; col <= cols; col++) {
                int current = (row * rowStride) + col;
                int above = current - rowStride;
                int aboveLeft = above - 1;
                MathUtils.addQuad(this, aboveLeft, above, current, current - 1);
            }
        }
    }

    public GridPlane(float width, float height, boolean scaleflag) {
        this(width, height, 1, 1, new Color4(0, 0, 0, 0), false, scaleflag, false);
    }

    public GridPlane(float width, float height, boolean ignoreDepth, boolean scaleToScreen) {
        this(width, height, 1, 1, new Color4(0, 0, 0, 0), false, ignoreDepth, scaleToScreen);
    }

    public GridPlane(float width, float height, int cols, int rows, boolean ignoreDepth) {
        this(width, height, cols, rows, new Color4(0, 0, 0, 0), false, ignoreDepth, false);
    }

    /**
     * Set by setWidth and setHeight only when useVBO() is true. draw and flushPoints clear it and
     * call updatePointsVBO, so several size changes cost one upload.
     */
    protected boolean dirty = false;

    @Override
    public void draw() {
        if (dirty) {
            dirty = false;
            updatePointsVBO();
        }
        super.draw();
    }

    public void flushPoints() {
        if (dirty) {
            dirty = false;
            updatePointsVBO();
        }
    }

    /**
     * Does nothing when the width is unchanged. Otherwise it recomputes every x for the new width
     * and leaves y and the texture coordinates as they are.
     */
    public void setWidth(float width) {
        if (planeWidth != width) {
            planeWidth = width;

            float width2 = width / 2;
            float edge = leftToRight ? -width2 : width2;
            if (points().size() > 4) {
                // subdivided grid
                float columnPlaneWidth = width / cols;

                for (int row = 0; row <= rows; row++) {
                    for (int col = 0; col <= cols; col++) {
                        int index = ((cols + 1) * row) + col;
                        // Rewrites x in the constructor's order; mirrored puts col 0 at +width/2.
                        points().pxX(index, leftToRight ? col * columnPlaneWidth - width2 : width2 - col * columnPlaneWidth);
                    }
                }

            } else {
                // Points 0 and 2 form the col 0 edge, points 1 and 3 the other edge.
                points().pxX(0, edge);
                points().pxX(1, -edge);
                points().pxX(2, edge);
                points().pxX(3, -edge);
            }
            if (this.useVBO()) {
                dirty = true;
            }

        }
    }

    public float getHeight() {
        return planeHeight;
    }

    public void setHeight(float height) {
        if (planeHeight != height) {
            planeHeight = height;

            float height2 = height / 2;

            // Rows are placed upward from -height/2, so height 6 with 3 rows puts them at -3, -1,
            // 1 and 3. The local planeHeight below is the row height and hides the field.
            if (points().size() > 4) {
                // subdivided grid

                float planeHeight = height / rows;
                for (int row = 0; row <= rows; row++) {
                    for (int col = 0; col <= cols; col++) {
                        int index = ((cols + 1) * row) + col;
                        points().pxY(index, -height2 + (row * planeHeight));
                    }
                }
            } else {
                points().pxY(0, -height2);
                points().pxY(1, -height2);
                points().pxY(2, height2);
                points().pxY(3, height2);
            }
            if (this.useVBO()) {
                dirty = true;
            }
        }
    }
}
