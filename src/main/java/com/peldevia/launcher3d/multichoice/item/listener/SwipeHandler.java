/*
 * Turns a long press followed by a scroll into a workspace drag, using two states: 0 for ready and
 * 1 for swiping. onLongPress records the down point, cancels pending actions, and starts in ready
 * for view mode 2 or in swiping for any other mode. From ready, onScroll switches to swiping once
 * the finger has gone more than swipeThreshold from the first event, then requests a redraw. While
 * swiping, each scroll passes the current and down points to controller.onDrag, and drags or a
 * single tap up force a redraw. state changes only in onLongPress and onScroll.
 */
package com.peldevia.launcher3d.multichoice.item.listener;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.manager.action.ActionDispatcher;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.utils.MathUtils;

public class SwipeHandler extends MouseListener {
    /**
     * Because this is static, one Workspace serves every instance, and it must be set before any
     * callback that uses it.
     */
    public static Workspace controller;
    private final float pressSlop = (ScreenLayout.scaleX * 15.0f);
    private final int stateReady = 0;
    private final int stateSwiping = 1;
    /**
     * Example: with ScreenLayout.scaleX at 1.5 the threshold is 45, so a 40 move stays ready and a
     * 50 move starts swiping.
     */
    private final float swipeThreshold = (ScreenLayout.scaleX * 30.0f);
    private float downX;
    private float downY;
    private int state = 0;

    public SwipeHandler(SceneObject sceneObject) {
        super(sceneObject);
    }

    @Override
    public void onClick(MotionEvent motionEvent) {
        if (controller.getViewMode() == 1 || controller.getViewMode() == 3) {
            controller.redrawNow();
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent motionEvent) {
        switch (this.state) {
            case 1:
                controller.redrawNow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDrag(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        switch (this.state) {
            case 1:
                controller.redrawNow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        ActionDispatcher.cancel();
        if (controller.getViewMode() == 2) {
            this.state = 0;
        } else {
            this.state = 1;
        }
    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent, MotionEvent motionEvent2) {
    }

    @Override
    public void onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        float b;
        switch (this.state) {
            case 0:
                b = MathUtils.distance(motionEvent.getX(), motionEvent.getY(), motionEvent2.getX(), motionEvent2.getY());
                if (b > this.swipeThreshold) {
                    this.state = 1;
                    controller.requestRedraw();
                    controller.onDrag(motionEvent2.getX(), motionEvent2.getY(), this.downX, this.downY);
                    return;
                }
                return;
            case 1:
                controller.onDrag(motionEvent2.getX(), motionEvent2.getY(), this.downX, this.downY);
                return;
            default:
                return;
        }
    }
}
