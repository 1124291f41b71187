/*
 * Stores vertex positions as x, y, z floats in a direct, native-ordered float buffer that doubles
 * in size as points are appended. add is the only method that raises the count. The set and get
 * methods read or write any slot in place. The SP methods convert between design units and pixels
 * using ScreenLayout.scaleX.
 */
package com.galranor.C3DEngine.render;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Vertex positions of a mesh, three floats per vertex, in pixels (the PX suffix).
 */
public class PointBuffer {

    private FloatBuffer buffer;
    private int count;

    public PointBuffer(int capacity) {
        // Room for at least one vertex is kept, so a capacity of 0 still allocates 3 floats.
        buffer = allocate(Math.max(1, capacity) * 3);
    }

    private static FloatBuffer allocate(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public int add(float x, float y, float z) {
        // Capacity counts floats and doubles when full, and only the used floats are copied. For
        // example, capacity 2 gives 6 floats, so the third add needs 9 and the buffer grows to 12.
        // Any buffer() reference taken before this is left stale.
        if (count * 3 + 3 > buffer.capacity()) {
            FloatBuffer bigger = allocate(buffer.capacity() * 2);
            for (int i = 0; i < count * 3; i++) {
                bigger.put(i, buffer.get(i));
            }
            buffer = bigger;
        }
        setPX(count, x, y, z);
        // Returns the new vertex's index, then counts it.
        return count++;
    }

    public float pxX(int index) {
        return buffer.get(index * 3);
    }

    public float pxY(int index) {
        return buffer.get(index * 3 + 1);
    }

    public float pxZ(int index) {
        return buffer.get(index * 3 + 2);
    }

    public void pxX(int index, float x) {
        buffer.put(index * 3, x);
    }

    public void pxY(int index, float y) {
        buffer.put(index * 3 + 1, y);
    }

    public void pxZ(int index, float z) {
        buffer.put(index * 3 + 2, z);
    }

    public void setXPX(int index, float x) {
        pxX(index, x);
    }

    public void setYPX(int index, float y) {
        pxY(index, y);
    }

    /**
     * Writes in place and leaves count unchanged. An index past the capacity throws
     * IndexOutOfBoundsException and does not grow the buffer.
     */
    public void setPX(int index, float x, float y, float z) {
        buffer.put(index * 3, x);
        buffer.put(index * 3 + 1, y);
        buffer.put(index * 3 + 2, z);
    }

    public void setPX(int index, Number3d point) {
        setPX(index, point.x, point.y, point.z);
    }

    /** A new Number3d holding the point. */
    public Number3d getAsNumber3dPX(int index) {
        return new Number3d(pxX(index), pxY(index), pxZ(index));
    }

    /** A new Number3d holding the point in design units (pixels / ScreenLayout.scaleX). */
    public Number3d getAsNumber3dSP(int index) {
        // All three axes are divided by scaleX, z included. With scaleX 2, the pixel point (100,
        // 50, 8) reads as (50, 25, 4).
        float s = ScreenLayout.scaleX;
        return new Number3d(pxX(index) / s, pxY(index) / s, pxZ(index) / s);
    }

    /** Sets the point from design units, scaled by ScreenLayout.scaleX. */
    public void setSP(int index, Number3d point) {
        float s = ScreenLayout.scaleX;
        setPX(index, point.x * s, point.y * s, point.z * s);
    }

    public void putInNumber3d(int index, Number3d target) {
        // Fills the caller's Number3d instead of making a new one, unlike the getAsNumber3d
        // methods.
        target.setAll(pxX(index), pxY(index), pxZ(index));
    }

    public int size() {
        return count;
    }

    /**
     * This is the live backing buffer, and it is replaced whenever add grows the storage.
     */
    public FloatBuffer buffer() {
        return buffer;
    }
}
