/*
 * Stands in for another app item. bindItem borrows that item's icon holder and shows its texture;
 * clicks and launches activate the holder; unbindItem drops both. refreshTexture does nothing, so
 * the element's texture comes only from binding.
 */
package com.peldevia.launcher3d.shortcut.view.element;

import com.peldevia.launcher3d.manager.app.IconHolder;

/**
 * 占位对象
 */
public class PlaceholderShortcut extends AppInfo {

    private IconHolder icon;

    public PlaceholderShortcut() {
        element.visible(true);
    }

    @Override
    protected void refreshTexture() {

    }

    @Override
    public void onClick() {
        // Needs a bound item; after unbindItem the holder is null.
        icon.activate();
    }

    @Override
    public void onLaunch() {
        icon.activate();
    }

    public void bindItem(AppInfo item) {
        icon = item.getIconHolder();
        element.textures().removeAll();
        element.textures().addElement(icon.texture);
    }

    public void unbindItem() {
        element.textures().removeAll();
        icon = null;
    }

}
