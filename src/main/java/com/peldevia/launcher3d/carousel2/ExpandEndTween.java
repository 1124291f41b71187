package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.tween.Tween;

/**
 * 展开轮播结束回调
 * <p>
 * 展开动画结束时重置动画标志位，解除 animating 锁定。
 * </p>
 * 核心方法：
 * └ onTweenEnd(): 重置 animating 状态
 */
class ExpandEndTween extends Tween {

    /** 所属的轮播坞实例 */
    final Carousel carousel;

    // ==================== 构造方法 ====================

    /**
     * 构造方法
     *
     * @param carousel 所属的轮播坞实例
     */
    ExpandEndTween(Carousel carousel) {
        // The callback clears animating, which resumes WheelGroup's frame easing and lets collapse
        // run.
        this.carousel = carousel;
    }

    // ==================== 核心方法 ====================

    /** 展开动画结束时回调，重置动画标志位 */
    @Override
    public void onTweenEnd() {
        carousel.animating = false;
        // The workspace locked touches when the wheel came out; they come back with it in place.
        carousel.host.enableMouse();
    }
}
