/*
 * Receives the gestures TouchGestureDetector reports for a touch sequence: down and up,
 * show-press, single tap, long press and its release, scroll and its end, and fling.
 */
package com.galranor.C3DEngine.view;

import android.view.MotionEvent;

/**
 * Gesture callbacks of TouchGestureDetector.
 */
public interface GestureCallback {

    boolean onDown(MotionEvent e);

    boolean onUp(MotionEvent e);

    void onShowPress(MotionEvent e);

    boolean onSingleTapUp(MotionEvent e);

    void onLongPress(MotionEvent e);

    void onLongPressUp(MotionEvent e);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    boolean onScrollEnd(MotionEvent e);

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
