package com.peldevia.launcher3d.manager.ui.dimens;

import com.galranor.C3DEngine.config.ScreenLayout;

/**
 * Spacing of the folder item layouts.
 */
public class LayoutDimens {
    /**
     * Gap above the first item of a stack shrunk to fit.
     */
    public static float topPadding = ScreenLayout.scaleValue(10f);
}
