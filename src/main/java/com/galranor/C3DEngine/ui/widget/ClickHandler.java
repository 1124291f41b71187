/*
 * Mouse listener for a button item's scene object. A click calls the item's clickListener if one
 * is set, while long presses and scrolls are passed to the scroll bar listener of the row the item
 * sits in.
 */
package com.galranor.C3DEngine.ui.widget;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;

class ClickHandler extends MouseListener {
    final ButtonItem owner;

    ClickHandler(final ButtonItem item, final SceneObject sceneObject) {
        super(sceneObject);
        this.owner = item;
    }

    @Override
    public void onClick(final MotionEvent motionEvent) {
        // With no listener set, a click does nothing.
        if (this.owner.clickListener != null) {
            this.owner.clickListener.onClick();
        }
    }

    // A drag on the item scrolls the list it is in.
    @Override
    public void onLongPress(final MotionEvent motionEvent) {
        this.owner.row.getScrollBar().getMouseEventListener().onLongPress(motionEvent);
    }

    @Override
    public void onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        this.owner.row.getScrollBar().getMouseEventListener().onScroll(e1, e2, distanceX, distanceY);
    }
}
