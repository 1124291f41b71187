/*
 * Keeps a mesh's triangles as three vertex indices each, in a direct, native-ordered short buffer
 * that grows as faces are added. add appends a face, get reads one corner back, and buffer() gives
 * the backing buffer for drawing.
 */
package com.galranor.C3DEngine.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Triangles of a mesh as three vertex indices each.
 */
public class FaceBuffer {

    private ShortBuffer buffer;
    private int count;

    public FaceBuffer(int capacity) {
        buffer = ByteBuffer.allocateDirect(Math.max(1, capacity) * 6).order(ByteOrder.nativeOrder()).asShortBuffer();
    }

    public void add(int a, int b, int c) {
        // Capacity counts shorts, three per face, and growth makes it four times larger. For
        // example, new FaceBuffer(1) holds 3 shorts, so the second add needs 6, grows the buffer
        // to 12 shorts and copies the first 3. Any reference taken earlier from buffer() still
        // points at the old buffer.
        if (count * 3 + 3 > buffer.capacity()) {
            ShortBuffer bigger = ByteBuffer.allocateDirect(buffer.capacity() * 4).order(ByteOrder.nativeOrder()).asShortBuffer();
            for (int i = 0; i < count * 3; i++) {
                bigger.put(i, buffer.get(i));
            }
            buffer = bigger;
        }
        buffer.put(count * 3, (short) a);
        buffer.put(count * 3 + 1, (short) b);
        buffer.put(count * 3 + 2, (short) c);
        count++;
    }

    public int get(int face, int corner) {
        return buffer.get(face * 3 + corner);
    }

    /** Number of triangles. */
    public int size() {
        return count;
    }

    public ShortBuffer buffer() {
        return buffer;
    }
}
