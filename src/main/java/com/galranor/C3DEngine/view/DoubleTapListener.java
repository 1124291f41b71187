/*
 * Receives the single-tap confirmation, double-tap and double-tap event callbacks of
 * TouchGestureDetector.
 */
package com.galranor.C3DEngine.view;

import android.view.MotionEvent;

/**
 * Double-tap callbacks of TouchGestureDetector.
 */
public interface DoubleTapListener {

    boolean onSingleTapConfirmed(MotionEvent e);

    boolean onDoubleTap(MotionEvent e);

    boolean onDoubleTapEvent(MotionEvent e);
}
