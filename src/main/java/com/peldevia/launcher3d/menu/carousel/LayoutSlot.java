package com.peldevia.launcher3d.menu.carousel;

/**
 * Layout target for one child. MenuFlowLayout keeps one per child, in child order.
 */
class LayoutSlot {
    // item layout target position
    public float targetX;
    public float targetY;
    // whether the item is still moving to its target
    public boolean moving;
    // owning layout
    final MenuFlowLayout owner;

    LayoutSlot(MenuFlowLayout container) {
        owner = container;

        moving = false;
    }
}
