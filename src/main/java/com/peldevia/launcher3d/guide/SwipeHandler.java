/*
 * Lets the user change a ResizableWidget by moving one of its edges. The callbacks run in this
 * order: a long press starts the drag and stops the widget's animation. Each later onDoubleTap
 * measures the pointer's total offset from the long-press point on the edge's axis and queues a
 * dragHandle call for that edge on the engine. onShowPress ends the drag and, while the overlay is
 * up, calls adjustEdge.
 */
package com.peldevia.launcher3d.guide;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;

/** MouseListener for dragging one edge of a ResizableWidget. */
class SwipeHandler extends MouseListener {

    /**
     * Edge index; 0 and 1 take vertical offsets and every other value takes horizontal offsets.
     */
    int direction;
    ResizableWidget popup;
    private float downX;
    private float downY;
    private boolean dragging = false;

    public SwipeHandler(SceneObject scene, ResizableWidget widget, int direction) {
        super(scene);
        this.popup = widget;
        this.direction = direction;
    }

    @Override
    public void onDoubleTap(MotionEvent e1, MotionEvent e2) {
        // Move events are ignored unless a long press has started a drag.
        if (!dragging) {
            return;
        }
        final float dragOffset;
        if (direction == 0 || direction == 1) {
            // The offset is measured from the long-press point, not from the previous event.
            // Example: downY 300 and a pointer at y 340 give 40.
            dragOffset = e2.getY() - downY;
        } else {
            dragOffset = e2.getX() - downX;
        }
        Runnable code =
                new Runnable() {
                    @Override
                    public void run() {
                        popup.dragHandle(direction, dragOffset);
                    }
                };
        // The resize is handed to the engine listener's event queue instead of being applied on
        // this call.
        EngineState.getListener().queueEvent(code);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        dragging = true;
        downX = motionEvent.getX();
        downY = motionEvent.getY();
        // Stops the widget's running animation so it does not fight with the drag.
        popup.cancelAnimation();
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // Ends any drag; the edge is only adjusted while PopupOverlay is showing.
        dragging = false;
        if (PopupOverlay.showing) {
            popup.adjustEdge(direction);
        }
    }
}
