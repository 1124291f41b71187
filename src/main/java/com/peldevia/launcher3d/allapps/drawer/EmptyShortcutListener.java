/*
 * Gives empty bodies to the ItemListener callbacks and keeps the drawer it was made for, so a
 * subclass such as AppDrawer's listener overrides only the add and remove events it needs.
 */
package com.peldevia.launcher3d.allapps.drawer;

import com.peldevia.launcher3d.manager.app.ItemListener;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

class EmptyShortcutListener implements ItemListener {
    final AppDrawer drawer;

    EmptyShortcutListener(AppDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onItemAdded(AppInfo appInfo, boolean noAnim) {
    }

    @Override
    public void onItemUpdated(AppInfo appInfo) {
    }

    @Override
    public void onItemRemoved(AppInfo appInfo, boolean noAnim) {
    }

    @Override
    public void onChanged() {
    }

    @Override
    public void onDataLoaded() {
    }
}
