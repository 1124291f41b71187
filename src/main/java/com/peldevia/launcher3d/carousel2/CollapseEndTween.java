/*
 * Runs when the 500 ms collapse tween on the wheel group ends: the add-icon texture is released,
 * wheelGroup and wheelRoot leave the scene, the flags reopen expand(), normal touch handling
 * returns and the page order is saved.
 */
package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.tween.Tween;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

/**
 * 收起轮播结束回调
 * <p>
 * 收起动画结束时清理展开纹理、移除轮播节点、保存页面顺序到 SettingsStore。
 * </p>
 * 核心方法：
 * └ onTweenEnd(): 清理纹理 + 移除节点 + 保存页面顺序
 */
class CollapseEndTween extends Tween {

    /** 所属的轮播坞实例 */
    final Carousel carousel;

    // ==================== 构造方法 ====================

    /**
     * 构造方法
     *
     * @param carousel 所属的轮播坞实例
     */
    CollapseEndTween(Carousel carousel) {
        this.carousel = carousel;
    }

    // ==================== 核心方法 ====================

    /**
     * 收起动画结束时清理展开纹理、移除轮播节点、保存页面顺序
     * 清理背景纹理 → 移除轮播根容器和旋转组 → 重置标志位 → 保存页面项目的顺序
     */
    @Override
    public void onTweenEnd() {
        carousel.backdrop.textures().clear();
        if (carousel.addIconTexture != null) {
            EngineState.getRenderer().releaseTexture(carousel.addIconTexture);
            carousel.addIconTexture = null;
        }
        carousel.wheelGroup.removeFromParent();
        carousel.wheelRoot.removeFromParent();
        // Clearing both flags only here keeps expand() and collapse() blocked for the whole
        // closing animation.
        carousel.animating = false;
        carousel.expanded = false;
        carousel.host.useNormalTouch();
        // The order is the item ids in host.pageList order joined by commas, the trailing comma
        // cut off: ids 3, 7, 5 give "3,7,5".
        String order = "";
        for (ItemContainer item : carousel.host.pageList) {
            order = new StringBuilder(String.valueOf(order)).append(item.getItemId()).append(",").toString();
        }
        SettingsStore.saveOrder(order.substring(0, order.length() - 1));
    }
}
