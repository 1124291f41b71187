package com.galranor.C3DEngine.api.event;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.input.MouseListener;

/**
 * Touch callbacks of a widget node, under their gesture names: onDown when the finger goes down,
 * onUp when it is lifted, onScroll while it moves, onFling when it is flung and onSingleTapUp on a
 * tap. Handed to the engine through getMouseListener.
 */
public class VMouseEventListener {

    private final MouseListener listener;

    public VMouseEventListener(VObject3d target) {
        listener = new MouseListener(target.getVirtualTarget()) {
            @Override
            public void onLongPress(MotionEvent e) {
                VMouseEventListener.this.onDown(e);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                VMouseEventListener.this.onUp(e);
            }

            @Override
            public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                VMouseEventListener.this.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public void onDrag(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                VMouseEventListener.this.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public void onHover(MotionEvent e) {
                VMouseEventListener.this.onSingleTapUp(e);
            }
        };
    }

    public MouseListener getMouseListener() {
        return listener;
    }

    public void onDown(MotionEvent e) {
    }

    public void onUp(MotionEvent e) {
    }

    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    }

    public void onSingleTapUp(MotionEvent e) {
    }
}
