package com.peldevia.launcher3d.ui.shortcut.view.config.theme;

import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;

/**
 * The settings the current folder theme gives the launcher.
 */
public class LauncherSettings {

    /**
     * The folder theme's description; FolderStyle is brought in line with its text plane.
     */
    public static ThemeDescription getConfig() {
        final ThemeDescription config = ThemeManager.mix.folder.getTheme();
        FolderStyle.textTop = config.folder.textPlaneY + config.folder.textPlaneHeight / 2f;
        FolderStyle.textBottom = config.folder.textPlaneY - config.folder.textPlaneHeight / 2f;
        return config;
    }
}
