/*
 * Stores u, v pairs interleaved in a native-order direct FloatBuffer, which doubles in size
 * whenever add runs out of room. count is the number of pairs added. The set, get and
 * single-component methods address float index*2 with absolute puts and gets, so the buffer
 * position never moves and indices are not checked against count.
 */
package com.galranor.C3DEngine.api.element;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Texture coordinates of a mesh, two floats per vertex, in a direct buffer GL can read.
 */
public class UvBufferManager {

    private FloatBuffer buffer;
    private int count;

    public UvBufferManager(int capacity) {
        // Room for at least one pair, so a capacity of 0 still gives a buffer that doubling can
        // grow.
        buffer = allocate(Math.max(1, capacity) * 2);
    }

    private static FloatBuffer allocate(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public int add(float u, float v) {
        // Example: a 4-float buffer already holds 2 pairs; a third add needs 6 > 4, so an 8-float
        // buffer is made and the 4 used floats are copied into it.
        if (count * 2 + 2 > buffer.capacity()) {
            FloatBuffer bigger = allocate(buffer.capacity() * 2);
            for (int i = 0; i < count * 2; i++) {
                bigger.put(i, buffer.get(i));
            }
            // The old buffer object is dropped, so a reference obtained earlier from buffer()
            // keeps pointing at it.
            buffer = bigger;
        }
        set(count, u, v);
        return count++;
    }

    public void set(int index, float u, float v) {
        buffer.put(index * 2, u);
        buffer.put(index * 2 + 1, v);
    }

    public void set(int index, Uv uv) {
        set(index, uv.u, uv.v);
    }

    public void setU(int index, float u) {
        buffer.put(index * 2, u);
    }

    public void setV(int index, float v) {
        buffer.put(index * 2 + 1, v);
    }

    public float getU(int index) {
        return buffer.get(index * 2);
    }

    public float getV(int index) {
        return buffer.get(index * 2 + 1);
    }

    public int size() {
        return count;
    }

    public FloatBuffer buffer() {
        return buffer;
    }

    @Override
    public UvBufferManager clone() {
        // The copy is sized to count, leaving it no spare room. Pairs written past count with set
        // are not copied.
        UvBufferManager copy = new UvBufferManager(count);
        for (int i = 0; i < count; i++) {
            copy.add(getU(i), getV(i));
        }
        return copy;
    }
}
