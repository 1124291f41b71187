package com.peldevia.launcher3d.carousel2;

/**
 * 槽位位置包装类
 * <p>
 * 封装轮播项目在圆环槽位上的 3D 坐标和方位角，由 computeSlot 返回使用。
 * </p>
 * 关键变量：
 * └ carousel: 所属的轮播坞实例
 * └ offsetX: X 轴偏移
 * └ offsetZ: Z 轴偏移
 * └ angle: 方位角
 * </p>
 */
class SlotPosition {

    /** 关键依赖 - 所属的轮播坞实例 */
    final Carousel carousel;

    /** 关键属性 - X 轴偏移 */
    float offsetX;

    /** 关键属性 - Z 轴偏移 */
    float offsetZ;

    /** 关键属性 - 方位角 */
    float angle;

    // ==================== 构造方法 ====================

    /**
     * 构造方法
     *
     * @param carousel 所属的轮播坞实例
     */
    SlotPosition(Carousel carousel) {
        // computeSlot fills a new instance on every call, so a returned slot is never shared.
        this.carousel = carousel;
    }
}
