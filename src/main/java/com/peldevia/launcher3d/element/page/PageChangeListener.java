package com.peldevia.launcher3d.element.page;

import com.peldevia.launcher3d.carousel2.ItemContainer;

/**
 * Told when the desktop moves to another page container, and when the desktop is left or entered.
 */
public interface PageChangeListener {
    void onPageChanged(ItemContainer container);

    void onLeave();

    void onEnter();
}
