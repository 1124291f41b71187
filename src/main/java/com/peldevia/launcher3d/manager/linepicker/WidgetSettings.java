package com.peldevia.launcher3d.manager.linepicker;

import com.peldevia.launcher3d.Dialogs;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuItem;

/**
 * The decoration switches: animated widgets and the floating decoration (snow). The edit menu's
 * two switch items are kept here so a change shows on them.
 */
public class WidgetSettings {

    public static boolean animationEnabled = false;
    public static boolean enabled = false;

    public static EffectMenuItem enabledListener;
    public static EffectMenuItem disabledListener;

    /** Widget animation costs battery, so switching it on is confirmed first. */
    public void confirmEnable(final Runnable onEnabled) {
        Dialogs.showConfirm(R.string.notic_widget_animation_enable, R.string.public_action_ok, R.string.public_action_cancel,
                new Runnable() {
                    @Override
                    public void run() {
                        setAnimationEnabled(true);
                        if (onEnabled != null) {
                            onEnabled.run();
                        }
                    }
                }, null);
    }

    public void setAnimationEnabled(boolean value) {
        animationEnabled = value;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}
