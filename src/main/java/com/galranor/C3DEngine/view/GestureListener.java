/*
 * Adapts GestureCallback and DoubleTapListener together: every boolean callback returns false and
 * every void callback does nothing. A subclass overrides only the gestures it cares about and
 * keeps these defaults for the rest, so one object serves as both listeners.
 */
package com.galranor.C3DEngine.view;

import android.view.MotionEvent;

/**
 * Implements every gesture callback as a no-op; subclasses override the ones they need.
 */
public class GestureListener implements GestureCallback, DoubleTapListener {

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onUp(MotionEvent e) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    public void onLongPressUp(MotionEvent e) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public boolean onScrollEnd(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
