/*
 * Runnable posted by WallpaperBackground after it uploads a new wallpaper texture; when run, it
 * notifies the owning manager's listeners.
 */
package com.peldevia.launcher3d.manager.wallpaper;

class ApplyTask implements Runnable {
    final WallpaperBackground owner;

    ApplyTask(WallpaperBackground owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.manager.notifyListeners();
    }
}
