/*
 * Holds a MotionEvent so that PageTouchListener.onRelease runs later as an event queued on the
 * engine, instead of directly inside onScroll.
 */
package com.peldevia.launcher3d.carousel2;

import android.view.MotionEvent;

/**
 * 松手线程执行类
 */
class ReleaseRunnable implements Runnable {
    final PageTouchListener outer;
    private final MotionEvent event;

    /**
     * 构造函数
     *
     * @param pageTouchListener 页滑动监听器
     * @param event             触摸事件
     */
    ReleaseRunnable(PageTouchListener pageTouchListener, MotionEvent event) {
        outer = pageTouchListener;
        this.event = event;
    }

    //重写的运行函数
    @Override
    public void run() {
        outer.onRelease(event);
    }
}
