/*
 * Turns engine touch callbacks on one page container into Workspace.backHandler calls for press,
 * drag, click, release and rotation. onLongPress sets flingPending. The next onScroll then decides
 * the gesture: a mostly horizontal move starts a rotation that later scrolls and drags keep
 * updating. Otherwise a queued ReleaseRunnable calls onRelease, which starts an item drag. setPage
 * must be called before any callback, because page is used without a null check.
 */
package com.peldevia.launcher3d.carousel2;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.utils.FeedbackUtils;

/**
 * 该类是屏幕触摸监听器类
 */
class PageTouchListener extends MouseListener {
    final Workspace owner;
    boolean pressed = false;
    boolean swiping = false;
    private boolean flingPending; //首次滚动标记
    private boolean dragging;   //拖曳开关
    private ItemContainer page; //页面容器

    /**
     * 构造函数
     *
     * @param object 场景对象
     */
    public PageTouchListener(Workspace workspace, SceneObject object) {
        super(object);
        owner = workspace;
    }

    /**
     * 设置页面容器对象
     *
     * @param cont 页面容器对象
     */
    public void setPage(ItemContainer cont) {
        page = cont;
    }

    @Override
    public void onRelease(MotionEvent event) {
        // A page with index -1 never starts a drag. The dragging flag limits onItemPressed to once
        // until onShowPress clears it.
        if (!dragging && page.getIndex() != -1) {
            owner.backHandler.onItemPressed(page, event);
            dragging = true;
        }
    }

    @Override
    public void onDoubleTap(MotionEvent down, MotionEvent up) {
        if (dragging) {
            owner.backHandler.onItemDragged(page, down, up);
        }
    }

    @Override
    public void onClick(MotionEvent event) {
        FeedbackUtils.performFeedback();
        owner.backHandler.onItemClick(page);
    }

    @Override
    public void onShowPress(MotionEvent event) {
        // endRotate runs on every call, after onItemReleased when a drag was active.
        if (dragging) {
            dragging = false;
            owner.backHandler.onItemReleased(page, event);
        }
        owner.backHandler.endRotate();
    }

    @Override
    public void onLongPress(MotionEvent event) {
        pressed = false;
        swiping = false;
        flingPending = true;
    }

    @Override
    public void onScroll(MotionEvent down, MotionEvent event, float dx, float dy) {
        if (flingPending) {
            flingPending = false;
            // With dx 30 and dy 10 the gesture becomes a rotation. With dx 10 and dy 30, or equal
            // magnitudes, the release is queued instead.
            if (Math.abs(dx) > Math.abs(dy)) {
                swiping = true;
                owner.backHandler.beginRotate();
            } else {
                ReleaseRunnable lr = new ReleaseRunnable(this, event);
                EngineState.getListener().queueEvent(lr);
            }
        }
        if (swiping) {
            // The rotation follows the total offset from the down event, not the incremental dx.
            float deltaX = event.getX() - down.getX();
            owner.backHandler.setRotationFrom(deltaX);
        }
    }

    @Override
    public void onDrag(MotionEvent down, MotionEvent event, float dx, float dy) {
        // Only moves larger than 250 in magnitude rotate, and by half the amount: dx 300 rotates
        // by 150, dx −260 by −130.
        if (swiping && Math.abs(dx) > 250) {
            owner.backHandler.rotateBy(dx / 2);
        }
    }
}
