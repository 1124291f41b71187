package com.peldevia.launcher3d.theme.inside.mix.menu;

import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;

/**
 * Told when a theme element is switched to another theme.
 */
public interface DynamicThemeRunnable {

    public void onReloadTheme(ThemeDescription description);
}
