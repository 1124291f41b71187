/*
 * Shows an empty, visible slot: it gives LineItem no shortcut info, uses drawer sizes by default
 * or the given folder layout, and binds nothing.
 */
package com.peldevia.launcher3d.shortcut.view.element;

import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.manager.layout.IconConfig;

public class PlaceholderShortcut3D extends LineItem {

    public PlaceholderShortcut3D() {
        super(null, IconConfig.DRAWER_SIZES);
        this.container.visible(true);
    }

    public PlaceholderShortcut3D(FolderLayoutConfig folderLayoutConfig) {
        super(null, folderLayoutConfig);
        this.container.visible(true);
    }

    @Override
    protected void bindInfo() {
    }
}
