package com.galranor.C3DEngine.arrange;

import android.view.MotionEvent;

import com.galranor.C3DEngine.render.SceneObject;

/**
 * Touches on the items of a CarouselContainer. index is the item's adapter index.
 */
public abstract class ItemListener {

    public void onItemClick(SceneObject item, int index, MotionEvent event) {
    }

    /**
     * Long press on the item.
     */
    public void onItemPress(SceneObject item, int index, MotionEvent event) {
        onItemDown(item, index, event);
    }

    public void onItemDown(SceneObject item, int index, MotionEvent event) {
    }

    /**
     * The finger is lifted after a long press.
     */
    public void onItemRelease(SceneObject item, int index, MotionEvent event) {
        onItemUp(item, index, event);
    }

    public void onItemUp(SceneObject item, int index, MotionEvent event) {
    }

    /**
     * The finger moves after a long press; start is the event of the press.
     */
    public void onItemScroll(SceneObject item, int index, MotionEvent start, MotionEvent now) {
        onItemMove(item, index, start, now);
    }

    public void onItemMove(SceneObject item, int index, MotionEvent start, MotionEvent now) {
    }
}
