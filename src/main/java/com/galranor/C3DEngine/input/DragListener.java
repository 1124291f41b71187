/*
 * Declares the callbacks a drag-and-reorder view gets: raw touch events and flings as Android
 * MotionEvents, key codes, and clicks, presses, moves and drags of SelectableItem objects.
 */
package com.galranor.C3DEngine.input;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

/**
 * Callbacks of a view whose items are dragged and reordered. onBoundsChanged comes from
 * EngineCache; updateItems runs once per frame.
 */
public interface DragListener {
    void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean interceptKey(int keyCode);

    void onTouchDown(MotionEvent e);

    void onTouchUp(MotionEvent e);

    void onItemClick(SelectableItem item);

    void onItemLongClick(SelectableItem item);

    void onItemMoved(SelectableItem item, Number3d newPosition);

    void updateItems();

    void onDrag(MotionEvent e1, MotionEvent e2);

    void onDragStart(MotionEvent e);

    void onDragEnd(MotionEvent e);

    void onDragCancel(MotionEvent e);

    void onItemPressed(SelectableItem item);

    void onItemReleased(SelectableItem item);

    /**
     * Its arguments run left, bottom, right, top, unlike the left, top, right, bottom order of
     * PickerCallback and LayoutListener.
     */
    void onBoundsChanged(int left, int bottom, int right, int top);
}
