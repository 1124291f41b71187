/*
 * Callbacks that ShortcutRegistry sends when its list loads or changes, or when an item is added,
 * updated or removed.
 */
package com.peldevia.launcher3d.manager.app;

import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

public interface ItemListener {
    void onItemAdded(AppInfo item, boolean fromDrag);

    void onItemUpdated(AppInfo item);

    void onItemRemoved(AppInfo item, boolean fromDrag);

    void onChanged();

    void onDataLoaded();
}
