package com.peldevia.launcher3d.manager.element;

import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

/**
 * Receives an element made for a new shortcut, laid out as getLayout says.
 */
public interface ThemeReloadCallback {
    void apply(LineItem element);

    FolderLayoutConfig getLayout();
}
