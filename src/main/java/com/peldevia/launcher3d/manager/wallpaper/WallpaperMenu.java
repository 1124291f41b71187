/*
 * Wallpaper menu built on the carousel base menu with a size of 630 scaled units; its only
 * category is one WallpaperPage, created after super() so the page can read the menu's height.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.menu.carousel.BaseMenu;

import java.util.ArrayList;

public class WallpaperMenu extends BaseMenu {
    private WallpaperPage wallpapers;

    public WallpaperMenu() {
        super(630.0F * ScreenLayout.scale);
        ArrayList categories = new ArrayList();
        wallpapers = new WallpaperPage(this);
        categories.add(wallpapers);
        setMenuItems(categories);
    }
}
