package com.galranor.C3DEngine.arrange;

import com.galranor.C3DEngine.render.SceneObject;

/**
 * Supplies the items of a CarouselContainer. getView is given the item last shown for another
 * index, or null, and returns the item for index.
 */
public abstract class ItemAdapter {

    public abstract int getCount();

    public SceneObject getView(int index, SceneObject recycled) {
        return getItem(index, recycled);
    }

    public SceneObject getItem(int index, SceneObject recycled) {
        return getItemView(index, recycled);
    }

    public SceneObject getItemView(int index, SceneObject recycled) {
        return recycled;
    }

    /**
     * Called for an item that scrolled out of view and was not reused.
     */
    public void recycleItem(SceneObject item) {
    }
}
