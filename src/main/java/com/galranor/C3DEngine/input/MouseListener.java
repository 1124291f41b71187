package com.galranor.C3DEngine.input;

import android.view.MotionEvent;

import com.galranor.C3DEngine.render.SceneObject;

/**
 * Base listener whose handlers all do nothing; subclasses override only the events they need.
 * target holds the scene object passed to the constructor.
 */
public class MouseListener {

	public SceneObject target;

	public MouseListener(SceneObject target) {
		this.target = target;
	}

    public void onClick(MotionEvent e) {
    }

    public void onHover(MotionEvent e) {
    }

    public void onDown(MotionEvent e) {
    }

    public void onLongPress(MotionEvent e) {
    }

    public void onShowPress(MotionEvent e) {
    }

    /**
     * onScroll and onDrag get two events plus the distance moved on each axis.
     */
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    public void onTouchStart(MotionEvent e) {
    }

    public void onTouchEnd(MotionEvent e) {
    }

    public void onSingleTapUp(MotionEvent e) {
    }

    public void onDoubleTap(MotionEvent e2, MotionEvent e3) {
    }

    public void onDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    public void onCancel(MotionEvent e) {
    }

    public void onPress(MotionEvent e) {
    }

    public void onRelease(MotionEvent e) {
    }

    /*
     * Gesture callbacks of TouchController, handed to the handlers above as their implementors
     * read them: press start is onLongPress, release onShowPress, move onDoubleTap, long press
     * onRelease, long-press up onDown, fling onDrag, scroll end onSingleTapUp, tap onClick, a
     * second finger down onTouchEnd and up onTouchStart.
     */
    public void onSingleTapConfirmed(MotionEvent e) {
        onClick(e);
    }

    public void onLongPressUp(MotionEvent e) {
        onDown(e);
    }

    public void onScrollEnd(MotionEvent e) {
        onSingleTapUp(e);
    }

    public void onUp(MotionEvent e) {
        onShowPress(e);
    }

    public void onMove(MotionEvent e1, MotionEvent e2) {
        onDoubleTap(e1, e2);
    }

    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        onDrag(e1, e2, velocityX, velocityY);
    }

    public void onPointerDown(MotionEvent e) {
        onTouchEnd(e);
    }

    public void onPointerUp(MotionEvent e) {
        onTouchStart(e);
    }

    public void onDoubleTap(MotionEvent e) {
        onCancel(e);
    }

}
