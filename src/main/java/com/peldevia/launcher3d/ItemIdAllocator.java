package com.peldevia.launcher3d;

/**
 * Hands out desktop item ids, each one above every id already in the favorites table.
 */
public class ItemIdAllocator {

    private int maxId;

    public ItemIdAllocator(int maxId) {
        this.maxId = maxId;
    }

    public synchronized int nextId() {
        return ++maxId;
    }
}
