package com.peldevia.launcher3d.carousel2;

import android.view.MotionEvent;

import com.peldevia.launcher3d.utils.MathUtils;

/**
 * 拖拽位置更新回调
 * <p>
 * 在触摸移动时投递到引擎执行，根据垂直偏移量决定项目倾角变化及
 * 删除面板高亮状态。根据拖拽 y 位置与项目基准 y 的偏移分三档处理：
 * 大于 50 → 正常倾角并处理滚动/重排，小于 -50 → 扁平倾角并调整深度，区间内 → 平滑过渡；
 * 同时调用 Carousel.highlight / unhighlight 更新删除面板高亮。
 * </p>
 * 关键变量：
 * └ carousel: 所属的轮播坞实例
 * └ point: 当前拖拽点坐标
 * └ item: 当前被拖拽的项目
 * └ event: 当前移动事件
 * </p>
 * 核心方法：
 * └ run(): 执行拖拽位置更新
 */
class DragUpdater implements Runnable {

    // ==================== 关键依赖 ====================

    /** 关键依赖 - 所属的轮播坞实例 */
    final Carousel carousel;

    // ==================== 关键属性 ====================

    /** 关键属性 - 当前拖拽点坐标 */
    private final float[] point;

    /** 关键属性 - 当前被拖拽的项目 */
    private final ItemContainer item;

    /** 关键属性 - 当前移动事件 */
    private final MotionEvent event;

    // ==================== 构造方法 ====================

    /**
     * 构造方法
     *
     * @param carousel 所属的轮播坞实例
     * @param point    当前拖拽点坐标
     * @param item     当前被拖拽的项目
     * @param event    当前移动事件
     */
    DragUpdater(Carousel carousel, float[] point, ItemContainer item, MotionEvent event) {
        this.carousel = carousel;
        this.point = point;
        this.item = item;
        this.event = event;
    }

    // ==================== 核心方法 ====================

    /**
     * 执行拖拽位置更新
     * 根据垂直偏移量处理倾角和删除面板高亮，调用 handleDragPosition 处理滚动与重排
     */
    @Override
    public void run() {
        carousel.updateDeleteHover(point[0], point[1]);
        // Three bands around itemY: above 50 the item is tilted, below -50 it is flat and recedes,
        // and in between it blends.
        float heightOffset = point[1] - carousel.itemY;
        if (heightOffset > 50) {
            carousel.draggedItem.rotation().x = carousel.tiltAngle;
            carousel.draggedItem.position().z = carousel.dragStartPos.z;
            carousel.handleDragPosition(point[0], point[1], item);
        } else if (heightOffset < -50) {
            carousel.draggedItem.rotation().x = carousel.flatTilt;
            // Depth changes by half the overshoot; an offset of -150 adds 50 to z.
            carousel.draggedItem.position().z = carousel.dragStartPos.z - ((heightOffset + 50) / 2);
        } else {
            // Linear blend: offset -50 gives -50°, 0 gives -9° and +50 gives 32°.
            carousel.draggedItem.rotation().x = ((heightOffset + 50) / 100 * (carousel.tiltAngle - carousel.flatTilt))
                    + carousel.flatTilt;
            carousel.draggedItem.position().z = carousel.dragStartPos.z;
            carousel.handleDragPosition(point[0], point[1], item);
        }
        // The same test as onItemPressed, so highlighting applies only to deletable pages.
        if (item.getItemId() == -1 || item.isDocked() || carousel.host.pageCount <= 2) {
            return;
        }
        float[] touchPoint = MathUtils.getTouchPoint(event);
        if (carousel.deletePanel.calTouchCollision(touchPoint[0], touchPoint[1])) {
            carousel.highlight(item);
        } else {
            carousel.unhighlight(item);
        }
    }
}
