/*
 * Arranges its EffectMenuItem children in one horizontal row centred on x 0, and sends hidden
 * items down to -MENU_HEIGHT. A parallel list of LayoutSlot objects holds each child's target,
 * with slot i belonging to child i. addChild and removeChild keep the two lists in step and reuse
 * slots through a pool. layoutItems only sets the targets and turns on the animation flag.
 * onDrawStart then eases the items toward their targets frame by frame, while measure snaps them
 * there at once.
 */
package com.peldevia.launcher3d.menu.carousel;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuItem;

import java.util.ArrayList;

public class MenuFlowLayout extends Container3d {

    // items' gap
    private float gap = 26 * ScreenLayout.scale;

    // items' layout slots and the pool of recycled slots
    @SuppressWarnings("rawtypes")
    private ArrayList slots = new ArrayList();
    @SuppressWarnings("rawtypes")
    private ArrayList slotPool = new ArrayList();

    @Override
    public void measure() {
        layoutItems();

        resetItems();
    }

    @Override
    public void onDrawStart() {
        int size = numChildren();

        // layoutItems sets this flag and resetItems clears it; the loop below also clears it once
        // no slot is still moving.
        if (getAnimationObjectState()) {
            // animation stops once all items have reached their targets
            boolean finished = true;
            for (int i = 0; i < size; i++) {
                LayoutSlot slot = (LayoutSlot) slots.get(i);
                if (slot.moving) {
                    EffectMenuItem item = (EffectMenuItem) getChildAt(i);
                    // Each frame covers 15% of the remaining distance, so a gap of 100 shrinks to
                    // 85, then 72.25, and so on until both axes are within the 0.2 snap threshold.
                    item.position().x += (slot.targetX - item.position().x) * 0.15f;
                    item.position().y += (slot.targetY - item.position().y) * 0.15f;
                    // item reached its target
                    if (Math.abs(item.position().x - slot.targetX) < 0.2f && Math.abs(item.position().y - slot.targetY) < 0.2f) {
                        item.position().x = slot.targetX;
                        item.position().y = slot.targetY;
                        slot.moving = false;
                        // Items that are not shown were made visible by layoutItems so they could
                        // slide away, and they are hidden only after they arrive.
                        if (!item.isShown()) {
                            item.visible(false);
                        }
                    } else {
                        finished = false;
                    }
                }
            }
            // all items' position change finished, stop animation
            if (finished) {
                setAnimationObjectState(false);
            }
        }
    }

    @Override
    public void addChild(SceneObject child) {
        super.addChild(child);
        LayoutSlot slot = obtainSlot();
        slots.add(slot);
        layoutItems();
    }

    @Override
    public boolean removeChild(SceneObject child) {
        // The index must be found before super.removeChild, because after that the child is no
        // longer in the list and its slot could not be matched.
        int index = -1;
        for (int i = 0; i < numChildren(); i++) {
            if (getChildAt(i) == child) {
                index = i;
                break;
            }
        }
        boolean result = super.removeChild(child);
        if (result && index >= 0) {
            LayoutSlot slot = (LayoutSlot) slots.remove(index);
            recycleSlot(slot);
        }
        layoutItems();
        return result;
    }

    // measure each item's position, calculate the target location, but not actually
    // change them yet.
    public void layoutItems() {
        int size = numChildren();

        // calculate the sum width of all shown items
        float totalWidth = 0;
        for (int i = 0; i < size; i++) {
            EffectMenuItem item = (EffectMenuItem) getChildAt(i);
            if (item.isShown()) {
                float itemWidth = item.maxX() - item.minX();
                totalWidth += itemWidth + gap;
            }
        }

        // start layout
        float startPosition = -(totalWidth - gap) / 2;

        for (int i = 0; i < size; i++) {
            EffectMenuItem item = (EffectMenuItem) getChildAt(i);
            LayoutSlot slot = (LayoutSlot) slots.get(i);

            // Hidden items stay visible while they move down; onDrawStart hides them when they
            // arrive, and resetItems hides them at once.
            item.visible(true);

            if (item.isShown()) {

                slot.targetX = startPosition - item.minX();
                slot.targetY = 0;

                startPosition = item.maxX() + slot.targetX + gap;
                slot.moving = true;
            } else {
                // Only the vertical target changes, so a hidden item moves down while keeping its
                // existing targetX.
                slot.targetY = -BaseMenu.MENU_HEIGHT;
                slot.moving = true;
            }
        }

        setAnimationObjectState(true);
    }

    public void resetItems() {
        int size = numChildren();

        for (int i = 0; i < size; i++) {
            EffectMenuItem item = (EffectMenuItem) getChildAt(i);
            LayoutSlot slot = (LayoutSlot) slots.get(i);

            slot.moving = false;
            item.position().x = slot.targetX;
            item.position().y = slot.targetY;

            if (!item.isShown()) {
                item.visible(false);
            } else {
                item.visible(true);
            }
        }

        setAnimationObjectState(false);
    }

    private LayoutSlot obtainSlot() {
        LayoutSlot slot;
        if (slotPool.isEmpty()) {
            slot = new LayoutSlot(this);
        } else {
            slot = (LayoutSlot) slotPool.remove(0);
        }

        return slot;
    }

    @SuppressWarnings("unchecked")
    private void recycleSlot(LayoutSlot slot) {
        slotPool.add(slot);
    }
}
