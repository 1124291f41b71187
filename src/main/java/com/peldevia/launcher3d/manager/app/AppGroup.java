package com.peldevia.launcher3d.manager.app;

import java.util.ArrayList;

/**
 * The drawer's top level in order: apps and the folders grouping them.
 */
public class AppGroup {

    private final ArrayList items = new ArrayList();

    public ArrayList getItems() {
        return items;
    }

    public void add(Object item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }
}
