package com.peldevia.launcher3d.ui.guide.carousel.button;

import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuItem;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuToggle;

/**
 * The option button under the name a page uses whose own class is also called EffectMenuItem.
 */
public class OptionButton extends EffectMenuItem {

    public OptionButton(int iconRes, String title, EffectMenuToggle toggle) {
        super(iconRes, title, toggle);
    }
}
