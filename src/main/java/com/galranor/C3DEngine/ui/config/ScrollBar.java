/*
 * Shows part of a LayoutBox and moves the box along one axis by dragging: vertically when its
 * direction is 1, horizontally otherwise. A drag or scrollTo only sets target, clamped to the
 * range maxScroll allows. Each frame, onDrawStart eases scroll toward target and writes it into
 * the box position. reset moves both values at once.
 */
package com.galranor.C3DEngine.ui.config;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;

/**
 * A viewport of the given size, top edge at y 0, through which a scrollable LayoutBox is scrolled
 * by dragging, vertically or horizontally as the box's direction says.
 */
public class ScrollBar extends Container3d {

    private final LayoutBox box;
    private float viewWidth;
    private float viewHeight;
    /**
     * The offset drawn now; onDrawStart moves it toward target.
     */
    private float scroll;
    /**
     * The requested offset, kept within 0 to maxScroll() whenever it is set through scrollTo.
     */
    private float target;

    public ScrollBar(LayoutBox box) {
        super();
        this.box = box;
        addChild(box);
        setMouseEventListener(new MouseListener(this) {
            private float start;

            @Override
            public void onLongPress(MotionEvent e) {
                // Drags are measured from the target held at the last long press.
                start = ScrollBar.this.target;
            }

            @Override
            public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!ScrollBar.this.box.isScrollable()) {
                    return;
                }
                if (ScrollBar.this.box.getDirection() == 1) {
                    // A vertical drag down by 40 from a start of 100 asks for offset 60.
                    scrollTo(start - (e2.getY() - e1.getY()));
                } else {
                    scrollTo(start - (e2.getX() - e1.getX()));
                }
            }
        });
    }

    public void setSize(float width, float height) {
        viewWidth = width;
        viewHeight = height;
        setAABBPX(-width / 2f, -height, 0, width / 2f, 0, 0);
        // Clamps the current target again against the new view size.
        scrollTo(target);
    }

    private float maxScroll() {
        // How far the box overflows the view along its axis, never below 0; a box 500 high in a
        // view 300 high gives 200.
        float extent = box.getDirection() == 1 ? box.getHeight() : box.getWidth() - viewWidth;
        if (box.getDirection() == 1) {
            extent -= viewHeight;
        }
        return extent > 0 ? extent : 0;
    }

    public void scrollTo(float offset) {
        target = offset < 0 ? 0 : Math.min(offset, maxScroll());
        setAnimationObjectState(true);
        invalidate();
    }

    /**
     * Back to the start, at once.
     */
    public void reset() {
        target = scroll = 0;
        applyScroll();
    }

    private void applyScroll() {
        if (box.getDirection() == 1) {
            // Box y is set to +scroll, but box x is set to -scroll.
            box.position().y = scroll;
        } else {
            box.position().x = -scroll;
        }
    }

    @Override
    public void onDrawStart() {
        if (scroll != target) {
            // Closes 30% of the gap each frame, so from 0 toward 100 it goes 30, 51, 65.7; it
            // snaps once less than 0.5 is left, which also ends the animation.
            scroll += (target - scroll) * 0.3f;
            if (Math.abs(target - scroll) < 0.5f) {
                scroll = target;
                setAnimationObjectState(false);
            }
            applyScroll();
        }
    }
}
