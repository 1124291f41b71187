package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.manager.ManagerRegistry;

/**
 * Follow-up of an edit-mode drag: the row of pages starts easing to the new offset and the
 * wallpaper follows the finger.
 */
class DragTask implements Runnable {
    final Workspace workspace;
    private final float x;
    private final float y;
    private final float downX;
    private final float downY;

    DragTask(Workspace workspace, float x, float y, float downX, float downY) {
        this.workspace = workspace;
        this.x = x;
        this.y = y;
        this.downX = downX;
        this.downY = downY;
    }

    @Override
    public void run() {
        this.workspace.getLayoutEngine().update();
        ManagerRegistry.wallpaperManager.scrollWallpaper(this.x / ScreenLayout.contentWidthFull);
        this.workspace.getContentNode().invalidate();
    }
}
