package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.tween.Tween;

/**
 * 移除项目结束回调
 * <p>
 * 将项目从场景中移除并销毁，按需补添加占位，更新 removing 标志位。
 * </p>
 * 关键变量：
 * └ item: 要移除的目标项目
 * └ carousel: 所属的轮播坞实例
 * </p>
 * 核心方法：
 * └ onTweenEnd(): 移除并销毁项目
 */
class RemoveItemTween extends Tween {

    /** 关键依赖 - 所属的轮播坞实例 */
    final Carousel carousel;

    /** 关键属性 - 要移除的目标项目 */
    private final ItemContainer item;

    // ==================== 构造方法 ====================

    /**
     * 构造方法
     *
     * @param carousel 所属的轮播坞实例
     * @param item     要移除的目标项目
     */
    RemoveItemTween(Carousel carousel, ItemContainer item) {
        this.carousel = carousel;
        this.item = item;
    }

    // ==================== 核心方法 ====================

    /** 移除动画结束 - 反注册、销毁项目并按需补添加占位、更新 removing 标志 */
    @Override
    public void onTweenEnd() {
        // Runs at the end of the tween; the item already left pageList in removeItem.
        Workspace.unregisterItem(carousel.host, item);
        item.removeFromParent();
        item.destroy();
        // Restores the scale the tween shrank to 0.
        item.scale().setAll(1.0f, 1.0f, 1.0f);
        if (item.isDocked()) {
            item.setDocked(false);
        }
        // A placeholder is re-added only if none exists and there are fewer than 16 pages.
        if (carousel.host.pageCount < 16 && carousel.addingItem == null) {
            carousel.addDragSlot();
        }
        // Clearing this lets collapse run again.
        carousel.removing = false;
    }
}
