package com.peldevia.launcher3d.manager.folder;

import java.util.ArrayList;

/**
 * Keeps the open folder menus and the locks that keep folders from opening (taken by the
 * workspace while it is in edit mode).
 */
public class FolderManager {

    private final ArrayList<Object> openMenus = new ArrayList<Object>();
    private final ArrayList<Object> locks = new ArrayList<Object>();

    public void addMenu(Object menu) {
        if (!openMenus.contains(menu)) {
            openMenus.add(menu);
        }
    }

    public void removeMenu(Object menu) {
        openMenus.remove(menu);
    }

    public boolean isFolderOpen() {
        return !openMenus.isEmpty();
    }

    public void lockFolder(Object token) {
        if (!locks.contains(token)) {
            locks.add(token);
        }
    }

    /** With closeMenus set, menus opened under the lock are dropped as well. */
    public void unlock(Object token, boolean closeMenus) {
        locks.remove(token);
        if (closeMenus && locks.isEmpty()) {
            openMenus.clear();
        }
    }
}
