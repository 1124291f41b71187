/*
 * Routes touch callbacks for a BubbleWindow and the workspace. onRelease starts moving the bubble
 * and onDoubleTap then follows the finger from the saved bubble position, until onDown ends the
 * drag. onLongPress records the start point and picks gestureState: 1 makes onSingleTapUp and
 * onDrag redraw the workspace and onScroll pass movement to it, and onScroll also moves from 0 to
 * 1 once the finger travels past the slop distance.
 */
package com.peldevia.launcher3d.bubble;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.view.TouchGestureDetector;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionDispatcher;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;
import com.peldevia.launcher3d.carousel2.Workspace;

public class TouchHandler extends MouseListener {

    private float startX, startY;
    private float originX, originY;

    private boolean dragging = false;
    /**
     * 30 units scaled by scaleX, used as the scroll slop and, squared, as the detector's
     * double-tap slop: at scaleX 1.5 that is 45 and 2025.
     */
    private final int slopThreshold = (int) (30 * ScreenLayout.scaleX);
    private int gestureState = 0;

    private BubbleWindow target2;
    private Workspace controller;

    public TouchHandler(BubbleWindow bubble, SceneObject sceneObject) {
        super(sceneObject);
        this.target2 = bubble;
        controller = ManagerRegistry.workspace;
    }

    @Override
    public void onClick(MotionEvent e) {
        FeedbackUtils.playClick();
    }

    @Override
    public void onHover(MotionEvent e) {

    }

    @Override
    public void onRelease(MotionEvent e) {
        FeedbackUtils.playDrag();
        // Only this callback sets dragging; onSingleTapUp, onDown and onDrag clear it.
        dragging = true;
        originX = target2.getBubble().position().x;
        originY = target2.getBubble().position().y;
        target2.startDrag();

    }

    @Override
    public void onSingleTapUp(MotionEvent e) {
        dragging = false;
        switch (gestureState) {
            case 0:
                break;
            case 1:
                controller.redrawNow();
                break;
        }
    }

    @Override
    public void onDown(MotionEvent e) {
        dragging = false;
        target2.endDrag();
    }

    @Override
    public void onDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        dragging = false;
        switch (gestureState) {
            case 1:
                controller.redrawNow();
                break;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // These are static detector fields, so the change reaches every listener, not just this
        // one.
        TouchGestureDetector.tapDelay = 500;
        TouchGestureDetector.doubleTapSlopSquared = slopThreshold * slopThreshold;
        // 保存起点坐标
        startX = e.getX();
        startY = e.getY();

        ActionDispatcher.reset();

        if (controller.getViewMode() == 2) {
            gestureState = 0;
        } else {
            controller.requestRedraw();
            gestureState = 1;
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {
        switch (gestureState) {
            case 0:
                break;
            default:
                gestureState = 0;
                break;
        }
    }

    @Override
    public void onDoubleTap(MotionEvent e1, MotionEvent e2) {
        if (dragging) {
            float newX = originX + (e2.getX() - e1.getX());
            // x adds the finger's movement but y subtracts it: origin (100, 200) and a move of
            // (+10, +30) give (110, 170).
            float newY = originY - (e2.getY() - e1.getY());
            target2.dragTo(newX, newY);
        }
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (gestureState) {
            case 0:
                // No break after switching state: the same event falls into case 1 and is passed
                // to the workspace at once.
                if ((MathUtils.distance(e1.getX(), e1.getY(), e2.getX(), e2.getY())) > slopThreshold) {
                    gestureState = 1;
                    controller.requestRedraw();
                } else {
                    break;
                }
            case 1:
                controller.onDrag(e2.getX(), e2.getY(), startX, startY);
                break;
        }
    }

}
