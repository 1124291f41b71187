package com.galranor.C3DEngine.render;

import com.galranor.C3DEngine.api.element.UvBufferManager;

/**
 * The parallel per-vertex buffers of a mesh: positions, texture coordinates, normals and
 * colours.
 */
public class Vertices {

    private final PointBuffer points;
    private final UvBufferManager uvs;
    private final PointBuffer normals;
    private final ColorBuffer colors;

    public Vertices(int capacity) {
        points = new PointBuffer(capacity);
        uvs = new UvBufferManager(capacity);
        normals = new PointBuffer(capacity);
        colors = new ColorBuffer(capacity);
    }

    /**
     * Adds one vertex and returns its index. Colour components run from 0 to 255.
     */
    public int addVertex(float x, float y, float z, float u, float v, float nx, float ny, float nz,
                         float r, float g, float b, float a) {
        int index = points.add(x, y, z);
        uvs.add(u, v);
        normals.add(nx, ny, nz);
        colors.add(r / 255f, g / 255f, b / 255f, a / 255f);
        return index;
    }

    public PointBuffer points() {
        return points;
    }

    public UvBufferManager uvs() {
        return uvs;
    }

    public PointBuffer normals() {
        return normals;
    }

    public ColorBuffer colors() {
        return colors;
    }

    public int size() {
        return points.size();
    }
}
