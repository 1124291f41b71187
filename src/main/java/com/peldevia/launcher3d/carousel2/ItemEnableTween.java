package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.tween.Tween;

/**
 * 轮播项目恢复交互回调
 * <p>
 * 项目动画到位后恢复鼠标事件，使其可交互。
 * </p>
 * 关键变量：
 * └ item: 目标项目引用
 * └ carousel: 所属的轮播坞实例
 * </p>
 * 核心方法：
 * └ onTweenEnd(): 重新启用项目鼠标事件
 */
class ItemEnableTween extends Tween {

    /** 关键依赖 - 所属的轮播坞实例 */
    final Carousel carousel;

    /** 关键属性 - 目标项目引用 */
    private final ItemContainer item;

    // ==================== 构造方法 ====================

    /**
     * 构造方法
     *
     * @param carousel 所属的轮播坞实例
     * @param item     目标项目
     */
    ItemEnableTween(Carousel carousel, ItemContainer item) {
        this.carousel = carousel;
        this.item = item;
    }

    // ==================== 核心方法 ====================

    /** 动画到位后重新启用项目鼠标事件 */
    @Override
    public void onTweenEnd() {
        // Undoes animateItemTo's mouseEnabled(false), so the item takes touches only after this
        // tween's callback.
        item.mouseEnabled(true);
    }
}
