/*
 * Arranges child scene objects on a rotating carousel: layoutItems gives each slot a base x, and
 * animateItems, run once per frame, advances a shared phase, lets every CarouselItem compute a
 * target, eases the objects toward it, then redraws them. Slots are added and removed one per
 * child event and are matched to children by index, so the two counts must stay equal.
 */
package com.peldevia.launcher3d.drawer.menu;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import static com.peldevia.launcher3d.manager.layout.IconConfig.DrawerSizes;

import java.util.ArrayList;

/**
 * 3D环形布局
 */
public class CarouselLayout {
    float scale;
    private ArrayList carouselItems;
    /**
     * Rotation phase in radians, advanced by pi/36 on each animateItems call.
     */
    private double angle = 0f;
    // 水平跨距
    private static float itemSpacing;
    private float scrollOffset;
    private static float maxOffset;
    private static float scrollX;

    public CarouselLayout(MultiChoiceHandler multiChoiceHandler, float scale) {
        this.scale = scale;
        carouselItems = new ArrayList();
        // These statics are shared by every layout and are reset by each constructor.
        itemSpacing = DrawerSizes.tileSize / 5;
        maxOffset = DrawerSizes.tileSize / 4 * 3;
        scrollX = 0;
    }

    public SceneObject getChildElement(int index) {
        return null;
    }

    public Container3d getContainer() {
        return null;
    }

    /**
     * 设置偏移量
     */
    public void setScrollOffset(final float scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    /**
     * 初始化坐标
     */
    public void layoutItems() {
        // compute scrollX offset compute left
        scrollX = computeStartX();
        for (int i = 0; i < carouselItems.size(); i++) {
            SceneObject actualElement = getChildElement(i);
            CarouselItem item = (CarouselItem)carouselItems.get(i);
            // E.g. start -100, offset 0 and spacing 20 put item 3 at -40.
            item.position.x = scrollX + scrollOffset + itemSpacing * i;
            item.position.y = item.screenY = -20 * ScreenLayout.scale;
            actualElement.setAnimationObjectState(true);
        }
    }

    /**
     * 每一帧更新
     */
    public void animateItems() {
        // update items 需要更新位移、缩放
        int length = carouselItems.size();
        double localAngle = this.angle;
        for (int i = 0; i < length; i++) {
            SceneObject actualElement = getChildElement(i);
            if (isVisibleAt(actualElement, actualElement.position().x)) {
                actualElement.visible(true);
            } else {
                actualElement.visible(false);
            }
            CarouselItem item = ((CarouselItem)carouselItems.get(i));
            // 这里只改变了CarouselItem内部的数值，没有改变actualElement的位置
            item.updateTransform(localAngle, 1f);
            // Each following item lags by pi/9 in phase, so the scales form a wave along the row.
            localAngle -= Math.PI / 9;
            if (actualElement.visible()|| isVisibleAt(actualElement, item.position.x)) {
                // Moving 10% of the remaining gap each frame eases the object in; after 10 frames
                // about 65% of the distance is covered.
                actualElement.position().x += (item.screenX - actualElement.position().x) * 0.1f;
                actualElement.position().y += (item.screenY - actualElement.position().y) * 0.1f;
                actualElement.scale().x += (item.scaleX - actualElement.scale().x) * 0.1f;
                actualElement.scale().y = actualElement.scale().x;
            }
        }
        // rotation
        this.angle += Math.PI / 36;
        // update zindex
        int top = carouselItems.size();
        for (int i = 0; i < top; i++) {
            // Drawn from the last index to the first, so lower indices are drawn last.
            SceneObject actualElement = getChildElement(top - i - 1);
            actualElement.dispatchDraw();
        }
    }

    /**
     * 添加一个条目
     */
    private void addItem() {
        CarouselItem item = new CarouselItem(this);
        carouselItems.add(item);
    }

    /**
     * 删除最后一个条目
     */
    private void removeLastItem() {
        carouselItems.remove(carouselItems.size() - 1);
    }

    private boolean isVisibleAt(SceneObject ele, float offset) {
        // Visible unless the object lies fully past boundRight or fully before boundLeft once the
        // offset and the container's x are added.
        return (ele.minX() + offset + getContainer().position().x > ScreenLayout.boundRight) || (ele.maxX() + offset + getContainer().position().x < ScreenLayout.boundLeft) ? false : true;
    }

    /**
     * 计算左边界初始x坐标
     */
    private float computeStartX() {
        // Span from the first to the last item; if it fits within the content width minus one
        // tile, the row is centred (5 children, spacing 20: span 80, start -40), otherwise it
        // starts maxOffset to the right of boundLeft.
        float totalLong = (float)itemSpacing * (getContainer().numChildren() - 1);
        if (totalLong < ScreenLayout.contentWidthFull - DrawerSizes.tileSize) {
            return -totalLong / 2.0F;
        }
        return ScreenLayout.boundLeft + maxOffset;
    }

    /**
     * 当新组件加入
     */
    public void onChildAdded(SceneObject element) {
        addItem();
    }

    /**
     * 当组件删除
     */
    public void onChildRemoved(SceneObject element) {
        // Drops the last slot whichever element left, since slots hold only computed values tied
        // to children by index.
        removeLastItem();
    }
}
