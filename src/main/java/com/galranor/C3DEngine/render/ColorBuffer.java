/*
 * Holds vertex colours in a direct native-order float buffer that add() fills in order and doubles
 * when full; set() overwrites a colour in place.
 */
package com.galranor.C3DEngine.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Vertex colours of a mesh, four floats (r, g, b, a from 0 to 1) per vertex.
 */
public class ColorBuffer {

    private FloatBuffer buffer;
    private int count;

    public ColorBuffer(int capacity) {
        // Sixteen bytes hold one colour; a capacity of zero or less still gets room for one.
        buffer = ByteBuffer.allocateDirect(Math.max(1, capacity) * 16).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public int add(float r, float g, float b, float a) {
        if (count * 4 + 4 > buffer.capacity()) {
            // Doubles the room: capacity is in floats, so times eight bytes gives twice as many
            // floats, e.g. 4 floats grow to 8.
            FloatBuffer bigger = ByteBuffer.allocateDirect(buffer.capacity() * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
            for (int i = 0; i < count * 4; i++) {
                bigger.put(i, buffer.get(i));
            }
            buffer = bigger;
        }
        set(count, r, g, b, a);
        return count++;
    }

    public void set(int index, float r, float g, float b, float a) {
        buffer.put(index * 4, r);
        buffer.put(index * 4 + 1, g);
        buffer.put(index * 4 + 2, b);
        buffer.put(index * 4 + 3, a);
    }

    public int size() {
        return count;
    }

    public FloatBuffer buffer() {
        return buffer;
    }
}
