/*
 * Menu toggle for the wallpaper-screen setting: it is checked when the stored value equals
 * ShellWallpaperManager.wallpaperScreen, and toggling stores either wallpaperScreen or
 * otherScreen.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuToggle;

class ScrollableToggle extends EffectMenuToggle {
    final WallpaperPage page;

    ScrollableToggle(WallpaperPage page) {
        this.page = page;
    }

    @Override
    public boolean isChecked() {
        return SettingsStore.getWallpaperScreen() == ShellWallpaperManager.wallpaperScreen;
    }

    @Override
    public void onChecked() {
        SettingsStore.setWallpaperScreen(ShellWallpaperManager.wallpaperScreen);
        // Reapplies the screen offset right away so the new setting takes effect without waiting
        // for a scroll.
        ManagerRegistry.wallpaperManager.applyScreenOffset();
    }

    @Override
    public void onUnchecked() {
        SettingsStore.setWallpaperScreen(ShellWallpaperManager.otherScreen);
        ManagerRegistry.wallpaperManager.applyScreenOffset();
    }
}
