package com.peldevia.launcher3d.manager.layout;

/**
 * The shared shortcut layouts: desktop (DisplayConfig, also defaultConfig and instance), drawer
 * (DrawerSizes, also DRAWER_SIZES and drawerSizes), toggles, folders and dock. They depend on the
 * screen scale, so initialize builds them once the display is known, and clearCache drops them
 * for a rebuild after the scale changes.
 */
public class IconConfig {

    public static FolderLayoutConfig DisplayConfig;
    public static FolderLayoutConfig defaultConfig;
    public static FolderLayoutConfig instance;

    public static FolderLayoutConfig DrawerSizes;
    public static FolderLayoutConfig DRAWER_SIZES;
    public static FolderLayoutConfig drawerSizes;

    public static FolderLayoutConfig TOGGLE_SIZES;
    public static FolderLayoutConfig folderLayout;
    public static FolderLayoutConfig dockLayout;

    public void initialize() {
        if (DisplayConfig != null) {
            return;
        }
        DisplayConfig = defaultConfig = instance = new FolderLayoutConfig(1f, 1f);
        DrawerSizes = DRAWER_SIZES = drawerSizes = new FolderLayoutConfig(0.9f, 0.9f);
        TOGGLE_SIZES = new FolderLayoutConfig(1f, 1f);
        folderLayout = new FolderLayoutConfig(0.8f, 0.8f);
        dockLayout = new FolderLayoutConfig(0.85f, 0.85f);
    }

    public static void clearCache() {
        DisplayConfig = defaultConfig = instance = null;
        DrawerSizes = DRAWER_SIZES = drawerSizes = null;
        TOGGLE_SIZES = folderLayout = dockLayout = null;
    }
}
