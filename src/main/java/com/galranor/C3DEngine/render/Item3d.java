package com.galranor.C3DEngine.render;

import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.PositionNumber3d;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.tween.child.TweenChild;
import com.galranor.C3DEngine.tween.holder.TweenChildHolder;

/**
 * One quad of a Group3d. Its vertices a, b, c, d are the bottom-right, bottom-left, top-right and
 * top-left corners (indexC, indexA, indexD, indexB name the same vertices from the bottom-left
 * corner round). The fields are plain values; update() writes the quad into the group's mesh.
 */
public class Item3d implements TweenChildHolder {

    /** The depth between the items of a layered group, later items in front. */
    private static final float LAYER_STEP = 0.1f;
    private static final Number3d SCRATCH = new Number3d();

    private final Group3d group;
    public final int index;

    public final int a;
    public final int b;
    public final int c;
    public final int d;
    public final int indexA;
    public final int indexB;
    public final int indexC;
    public final int indexD;

    public final PositionNumber3d position = new PositionNumber3d();
    public final PositionNumber3d pos = position;
    public final Number3d rotation = new Number3d();
    public final Number3d scale = new Number3d(1, 1, 1);
    public final PositionNumber3d offset = new PositionNumber3d();
    public final Number3d normal = new Number3d(0, 0, -1);
    /** Colour as 0 to 255 components; tint and the corner values multiply its red, green, blue. */
    public final Color4 color = new Color4(255, 255, 255, 255);
    private final Number3d tint = new Number3d(1, 1, 1);
    public Number3d topLeft;
    public Number3d topRight;
    public Number3d bottomLeft;
    public Number3d bottomRight;
    public float depth;

    private float width;
    private float height;
    private float alpha = 255;
    private boolean visible = true;
    private int column;
    private int row;
    private int columns = 1;
    private int rows = 1;
    private int flags;
    private Object data;
    private MouseListener mouseListener;
    private TweenChild tweenChild;

    Item3d(Group3d group, int index) {
        this.group = group;
        this.index = index;
        a = index * 4;
        b = a + 1;
        c = a + 2;
        d = a + 3;
        indexA = b;
        indexB = d;
        indexC = a;
        indexD = c;
        width = group.cellSize;
        height = group.cellSize;
    }

    // transform

    public PositionNumber3d position() {
        return position;
    }

    public PositionNumber3d getPosition() {
        return position;
    }

    public Number3d rotation() {
        return rotation;
    }

    public Number3d scale() {
        return scale;
    }

    public Number3d getScale() {
        return scale;
    }

    public PositionNumber3d offset() {
        return offset;
    }

    public Number3d color() {
        return tint;
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    // size and texture region

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The texture region in cells of the group's cell size. */
    public void setUvRegion(int column, int row, int columns, int rows) {
        this.column = column;
        this.row = row;
        this.columns = columns;
        this.rows = rows;
    }

    public void setTextureRegion(int column, int row, int columns, int rows) {
        setUvRegion(column, row, columns, rows);
    }

    public void setTextureRect(int column, int row, int columns, int rows) {
        setUvRegion(column, row, columns, rows);
    }

    /** The texture region in cells, with the quad sized to match it. */
    public void setFrameRect(int column, int row, int columns, int rows) {
        setUvRegion(column, row, columns, rows);
        setSize(columns * group.cellSize, rows * group.cellSize);
    }

    /** Moves the region to another cell and keeps its span. */
    public void setFrame(int column, int row) {
        this.column = column;
        this.row = row;
        update();
    }

    public void setSpan(int columns, int rows) {
        setFrameRect(column, row, columns, rows);
    }

    public void setFrameSpan(int columns, int rows) {
        setSpan(columns, rows);
    }

    public void setRegion(int column, int row, int columns, int rows) {
        setFrameRect(column, row, columns, rows);
    }

    /** The texture region in cells and the quad size in pixels. */
    public void setRegion(int column, int row, int columns, int rows, float width, float height) {
        setUvRegion(column, row, columns, rows);
        setSize(width, height);
    }

    public void setTile(int column, int row, int columns, int rows, float width, float height) {
        setRegion(column, row, columns, rows, width, height);
        update();
    }

    // look

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setActive(boolean active) {
        setVisible(active);
        update();
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        update();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setMouseListener(MouseListener listener) {
        mouseListener = listener;
    }

    public MouseListener getMouseListener() {
        return mouseListener;
    }

    public void invalidate() {
        group.invalidate();
    }

    @Override
    public TweenChild getTweenChild() {
        return tweenChild;
    }

    @Override
    public void setTweenChild(TweenChild child) {
        tweenChild = child;
    }

    // writing into the group

    /**
     * Writes the corners (scaled, turned z, x, y, moved by position plus offset), the texture
     * coordinates and the colours of this quad into the group. A hidden quad collapses to a
     * point.
     */
    public void update() {
        PointBuffer points = group.points();
        float hw = visible ? width / 2f : 0;
        float hh = visible ? height / 2f : 0;
        writeCorner(points, a, hw, -hh);
        writeCorner(points, b, -hw, -hh);
        writeCorner(points, c, hw, hh);
        writeCorner(points, d, -hw, hh);

        float cell = group.cellSize;
        float u0 = group.textureWidth == 0 ? 0 : column * cell / group.textureWidth;
        float u1 = group.textureWidth == 0 ? 0 : (column + columns) * cell / group.textureWidth;
        float v0 = group.textureHeight == 0 ? 0 : row * cell / group.textureHeight;
        float v1 = group.textureHeight == 0 ? 0 : (row + rows) * cell / group.textureHeight;
        group.uvs().set(a, u1, v1);
        group.uvs().set(b, u0, v1);
        group.uvs().set(c, u1, v0);
        group.uvs().set(d, u0, v0);

        writeColors();

        group.updatePointsVBO();
        group.updateUvsVBO();
    }

    private void writeCorner(PointBuffer points, int vertex, float x, float y) {
        Number3d p = SCRATCH;
        p.setAll(x, y, 0);
        SceneObject.transformPoint(p, position, rotation, scale);
        float layer = group.isLayered() ? index * LAYER_STEP : 0;
        points.setPX(vertex, p.x + offset.x, p.y + offset.y, p.z + offset.z + depth + layer);
    }

    /** Writes colour, tint, corner values and alpha into the group's vertex colours. */
    void writeColors() {
        writeColor(a, bottomRight);
        writeColor(b, bottomLeft);
        writeColor(c, topRight);
        writeColor(d, topLeft);
    }

    private void writeColor(int vertex, Number3d corner) {
        float r = color.r / 255f * tint.x;
        float g = color.g / 255f * tint.y;
        float bl = color.b / 255f * tint.z;
        if (corner != null) {
            r *= corner.x;
            g *= corner.y;
            bl *= corner.z;
        }
        group.vertices().colors().set(vertex, r, g, bl, color.a / 255f * alpha / 255f);
    }

    public void updateMatrix() {
        update();
    }

    public void updateTransform() {
        update();
    }

    public void updatePointMatrix() {
        update();
    }

    public void updateTextureMatrix() {
        update();
    }

    public void updateGeometry() {
        update();
    }

    public void updateTexCoords() {
        update();
    }

    public void commit() {
        update();
    }

    public void refresh() {
        update();
    }

    public void applyOffset() {
        update();
    }
}
