/*
 * Forwards gestures on a scene object to a TouchController. A click calls handleTap, a long press
 * calls handlePress and resets currentPosition to startPosition, and a show-press calls
 * handleRelease and sets currentPosition to endPosition.
 */
package com.galranor.C3DEngine.render;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;

class TouchControllerListener extends MouseListener {
    final TouchController controller;

    TouchControllerListener(TouchController controller, SceneObject obj) {
        super(obj);
        this.controller = controller;
    }

    @Override
    public void onClick(MotionEvent ev) {
        controller.handleTap();
    }

    @Override
    public void onLongPress(MotionEvent ev) {
        controller.handlePress();
        controller.currentPosition.set(controller.startPosition);
    }

    @Override
    public void onShowPress(MotionEvent ev) {
        controller.handleRelease();
        controller.currentPosition.set(controller.endPosition);
    }
}
