package com.peldevia.launcher3d.ui.menu.carousel.base;

import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;

/**
 * A carousel menu page titled from a string resource.
 */
public class MenuPage extends AppItemView {

    public MenuPage(int titleRes) {
        super(titleRes);
    }
}
