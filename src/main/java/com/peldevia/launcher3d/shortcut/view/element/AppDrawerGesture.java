/*
 * Handles touch on the app drawer shortcut. A tap triggers the action at the owner's index. A long
 * press starts a drag on the parent item and records the press point; later scrolls draw a line
 * from that point to the finger through the resource manager.
 */
package com.peldevia.launcher3d.shortcut.view.element;

import android.view.MotionEvent;

import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionDispatcher;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;

class AppDrawerGesture extends IconDragHandler {

    final AppDrawerShortcut owner;
    /**
     * True from the first scroll after a long press until the next show-press. The first scroll
     * begins the line and later scrolls only update it.
     */
    private boolean dragging2 = false;
    private float downX2;
    private float downY;
    private LineItem parent;

    public AppDrawerGesture(AppDrawerShortcut owner, LineItem parent) {
        super(parent);
        this.owner = owner;
        this.parent = parent;
    }

    @Override
    public void onClick(MotionEvent e) {
        ManagerRegistry.actionManager.trigger(owner.index);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        dragging2 = false;
        downX2 = e.getX();
        downY = e.getY();
        parent.beginDrag();
        ActionDispatcher.reset();
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (dragging2) {
            ManagerRegistry.resourceManager.updateLine(e2.getX(), e2.getY(), downX2, downY);
        } else {
            ManagerRegistry.resourceManager.beginLine();
            ManagerRegistry.resourceManager.updateLine(e2.getX(), e2.getY(), downX2, downY);
            dragging2 = true;
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // A show-press ends any line in progress and clears the flag, so the next scroll begins a
        // new line.
        if (dragging2) {
            ManagerRegistry.resourceManager.endLine();
            dragging2 = false;
        }
    }

}
