/*
 * Builds a flat, centred mesh in the z=0 plane, split into columns by rows cells. The constructor
 * adds a row-major grid of (columns+1)*(rows+1) vertices, each with a position, a uv, a (0,0,-1)
 * normal and one colour, then joins them into quads through MathUtils.addQuad. setWidth and
 * setHeight later rewrite only positions, using the same indexing, and raise needsVboUpdate so
 * that draw uploads the points once. setUvRegion retargets the uvs of the first four vertices.
 */
package com.galranor.C3DEngine.render;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.utils.MathUtils;

/**
 * 2D网格
 * 可以设置行列以贴图
 */
public class GridMesh extends Container3d {

    // 是否需要更新点VBO
    private boolean needsVboUpdate = false;
    // 横向分割格子数
    private int columns;
    // 纵向分割格子数
    private int rows;
    // 是否使用镜像
    private boolean mirror;
    // 宽度
    protected float width;
    // 高度
    protected float height;


    public GridMesh(float width, float height) {
        this(width, height, 1, 1, new Color4(255, 50, 0, 100), false, true, false);
    }

    public GridMesh(float width, float height, boolean scale) {
        this(width, height, 1, 1, new Color4(255, 50, 0, 100), false, scale, false);
    }

    public GridMesh(float width, float height, int columns, int rows) {
        this(width, height, columns, rows, new Color4(255, 50, 0, 100), false, true, false);
    }

    public GridMesh(float width, float height, int columns, int rows, boolean scale) {
        this(width, height, columns, rows, new Color4(255, 50, 0, 100), false, scale, false);
    }

    public GridMesh(float width, float height, int columns, int rows, boolean mirror, boolean scale) {
        this(width, height, columns, rows, new Color4(255, 50, 0, 100), mirror, scale, false);
    }

    /**
     * 创建二维网格
     *
     * @param width    网格宽度
     * @param height   网格高度
     * @param columns  横向分格数
     * @param rows     纵向分割数
     * @param color    默认颜色
     * @param mirror   是否使用镜像 left-bottom to right-top
     * @param scale    是否根据缩放倍率，缩放尺寸
     * @param useIndex 是否使用索引
     */
    public GridMesh(float width, float height, int columns, int rows, Color4 color, boolean mirror, boolean scale,
                    boolean useIndex) {
        // 顶点数和索引数
        super(4 * columns * rows, 2 * columns * rows, true, true, useIndex);
        // 横向分割数
        this.columns = columns;
        // 纵向分割数
        this.rows = rows;
        this.mirror = mirror;
        // 是否缩放图片到屏幕大小
        if (scale) {
            // The cast applies to width alone, so the fraction is dropped before scaling: 10.7
            // becomes 10 * ScreenLayout.scaleX. Height uses the same scaleX factor.
            width = (int) width * ScreenLayout.scaleX;
            height = (int) height * ScreenLayout.scaleX;
        }
        // 宽高
        this.width = width;
        this.height = height;

        // Width 100 with 4 columns gives delX 25 and x positions from -50 to 50.
        float delX = width / columns;
        float delY = height / rows;
        float halfWidth = width / 2f;
        float halfHeight = height / 2f;

        // Both branches put u = 0 at -halfWidth and v = 1 on the bottom row. They differ only in
        // column order: here column 0 is at -halfWidth, while the other branch negates x and puts
        // it at +halfWidth. That makes the same index loop below wind each quad the other way.
        if (mirror) {// flipX
            // Create vertices
            for (int y = 0; y <= rows; ++y) {
                for (int x = 0; x <= columns; ++x)
                    vertices().addVertex((x * delX) - halfWidth, (y * delY) - halfHeight, 0, (float) x / columns,
                            1.0f - (float) y / rows, 0.0f, 0.0f, -1.0f, color.r, color.g, color.b, color.a);
            }

        } else {
            // Create vertices
            for (int y = 0; y <= rows; ++y) {
                for (int x = 0; x <= columns; ++x) {
                    vertices().addVertex(0 - ((x * delX) - halfWidth), (y * delY) - halfHeight, 0,
                            1.0f - (float) x / columns, 1.0f - (float) y / rows, 0.0f, 0.0f, -1.0f, color.r, color.g,
                            color.b, color.a);
                }
            }
        }

        // Create vertex indices
        int idx = columns + 1;
        // The row stride is columns + 1, and idx1 is idx2 one row down, so each quad takes two
        // corners from the lower row, then two from the upper. With 2 columns, y=1 and x=1 give
        // the quad (0, 1, 4, 3).
        for (int y = 1; y <= rows; ++y) {
            for (int x = 1; x <= columns; ++x) {
                int idx2 = y * idx + x;
                int idx1 = idx2 - idx;
                MathUtils.addQuad(this, (idx1 - 1), idx1, idx2, (idx2 - 1));
            }
        }

    }

    /** A new unscaled single-cell mesh, to be sized by its user. */
    public static GridMesh defaultMesh() {
        // This mesh has four vertices, so setWidth and setHeight use their four-vertex branch.
        return new GridMesh(1, 1, false);
    }

    // bottom-left top-right
    public void setUvRegion(final int scale, final int textureSize, final int col, final int row, final int cols,
                            final int rows) {
        // Cell counts times scale give pixels, and one textureSize divides both axes. For scale
        // 16, textureSize 256, col 2, row 1 and one cell, u spans 0.125 to 0.1875 and v spans
        // 0.0625 to 0.125. Vertex 0 gets the largest u and v, like the bottom-right corner of a
        // non-mirror 1x1 mesh.
        int width = cols * scale;
        int height = rows * scale;

        int x = col * scale;
        int y = row * scale;

        vertices().uvs().set(0, (float) (x + width) / textureSize, (float) (y + height) / textureSize);
        vertices().uvs().set(1, (float) x / textureSize, (float) (y + height) / textureSize);
        vertices().uvs().set(2, (float) (x + width) / textureSize, (float) y / textureSize);
        vertices().uvs().set(3, (float) x / textureSize, (float) y / textureSize);
    }

    /**
     * 获得宽度
     *
     * @return
     */
    public float getWidth() {
        return width;
    }

    @Override
    public void draw() {
        // The flag is cleared before the upload, so a setWidth and a setHeight between frames cost
        // one upload.
        if (needsVboUpdate) {
            needsVboUpdate = false;
            updatePointsVBO();
        }
        super.draw();
    }

    public void setSize(float width, float height) {
        setWidth(width);
        setHeight(height);
    }

    public void setWidth(float width) {
        // This is an exact float comparison. The new width is stored as given, with none of the
        // constructor's ScreenLayout scaling.
        if (this.width == width) {
            return;
        }
        this.width = width;
        float half = mirror ? -this.width / 2 : this.width / 2;

        // Positions follow the layout the mesh was built with, with column 0 at +half (half is
        // negative for a mirror mesh). The four-vertex case writes the same result for a 1x1 grid:
        // 0 and 2 at +half, 1 and 3 at -half. Only x changes; uvs stay as they are.
        if (points().size() > 4) {
            // delX takes the sign of half: width 100 with 4 columns writes 50, 25, 0, -25, -50
            // along each row, and the reverse for a mirror mesh.
            float delX = 2 * half / columns;
            for (int y = 0; y <= rows; ++y) {
                for (int x = 0; x <= columns; ++x) {
                    int idx = (columns + 1) * y + x;
                    points().pxX(idx, half - (x * delX));
                }
            }
        } else {
            points().pxX(0, half);
            points().pxX(1, -half);
            points().pxX(2, half);
            points().pxX(3, -half);
        }

        if (useVBO()) {
            needsVboUpdate = true;
        }
    }

    /**
     * 获得高度
     *
     * @return
     */
    public float getHeight() {
        return height;
    }

    /**
     * 设置Mesh高度
     *
     * @param height
     */
    public void setHeight(float height) {
        // Mirroring affects only x, so y always runs from -half on row 0 up to +half.
        if (this.height == height) return;

        this.height = height;
        float half = this.height / 2;
        if (points().size() > 4) {
            // Height 60 with 3 rows writes -30, -10, 10, 30.
            float delY = this.height / rows;
            for (int y = 0; y <= rows; ++y) {
                for (int x = 0; x <= columns; ++x) {
                    int idx = (columns + 1) * y + x;
                    points().pxY(idx, -half + (y * delY));
                }
            }
        } else {
            points().pxY(0, -half);
            points().pxY(1, -half);
            points().pxY(2, half);
            points().pxY(3, half);
        }

        if (useVBO()) {
            needsVboUpdate = true;
        }
    }
}
