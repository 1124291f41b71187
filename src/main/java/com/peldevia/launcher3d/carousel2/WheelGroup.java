/*
 * Turns the wheel each frame toward the carousel's target rotationAngle, so gestures and edge
 * scrolling only ever move that target and this easing moves the wheel itself.
 */
package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.render.Container3d;

/**
 * 轮盘旋转组
 * <p>
 * 管理 3D 圆环中所有项目的旋转与惯性滚动。根据触摸状态在两种旋转模式间切换。
 * </p>
 * 核心方法：
 * └ onDrawStart(): 缓动旋转角度
 */
class WheelGroup extends Container3d {

    /** 所属的轮播坞实例 */
    final Carousel carousel;

    /**
     * 构造方法
     *
     * @param carousel 所属的轮播坞实例
     */
    WheelGroup(Carousel carousel) {
        this.carousel = carousel;
    }

    // ==================== 核心方法 ====================

    /**
     * 更新旋转角度，根据触摸状态在两种旋转模式间切换
     * <p>
     * 模式1：用户手指正在旋转 → 使用 0.5 的高响应系数，快速跟随滚动位置
     * 模式2：未触摸 → 使用 0.2 响应系数平滑趋近目标角度，越界时回弹，并按拖拽边缘方向持续滚动
     * </p>
     */
    @Override
    public void onDrawStart() {
        // While expand or collapse tweens run, the wheel's yaw is left to them.
        if (!carousel.animating) {
            if (carousel.rotating) {
                // Under the finger half the remaining gap closes each frame: 20° → 10° → 5°.
                rotation().y += (carousel.rotationAngle - rotation().y) * 0.5f;
            } else {
                // Released, a fifth of the gap closes per frame: 20° → 16° → 12.8°.
                rotation().y += (carousel.rotationAngle - rotation().y) * 0.2f;
                // Past a limit, the target is pulled 30% back toward it each frame only when both
                // wheel and target are beyond it, giving overshoot a springy return.
                if (rotation().y < carousel.minAngle && carousel.rotationAngle < carousel.minAngle) {
                    carousel.rotationAngle += (carousel.minAngle - carousel.rotationAngle) * 0.3f;
                } else if (rotation().y <= carousel.maxAngle || carousel.rotationAngle <= carousel.maxAngle) {
                }
                else {
                    carousel.rotationAngle += (carousel.maxAngle - carousel.rotationAngle) * 0.3f;
                }
                // Within 0.01° the yaw snaps to the target and the flag set by beginRotate is
                // cleared.
                if (Math.abs(rotation().y - carousel.rotationAngle) < 0.01 && getAnimationObjectState()) {
                    setAnimationObjectState(false);
                    rotation().y = carousel.rotationAngle;
                }
                // Edge scrolling moves the target 2° per frame, clamped to the range, for as long
                // as the drag stays in an edge zone.
                if (carousel.scrollDirection == carousel.dirLeft) {
                    carousel.rotationAngle -= 2;
                    if (carousel.rotationAngle < carousel.minAngle) {
                        carousel.rotationAngle = carousel.minAngle;
                    }
                } else if (carousel.scrollDirection == carousel.dirRight) {
                    carousel.rotationAngle += 2;
                    if (carousel.rotationAngle > carousel.maxAngle) {
                        carousel.rotationAngle = carousel.maxAngle;
                    }
                }
            }
        }
    }
}
