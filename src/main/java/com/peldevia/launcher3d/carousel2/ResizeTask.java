package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.config.ScreenLayout;

/**
 * Applies a new surface size to the pages, the effect slots and the layout, on the GL thread.
 */
class ResizeTask implements Runnable {
    final Workspace workspace;

    ResizeTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        EffectManager.onResize(0, 0, ScreenLayout.screenWidth, ScreenLayout.screenHeight);
        for (final ItemContainer page : this.workspace.pageList) {
            page.setBounds(ScreenLayout.boundTop, ScreenLayout.boundBottom, ScreenLayout.boundLeft, ScreenLayout.boundRight);
            page.clearCache();
        }
        this.workspace.centerPages();
        this.workspace.getContentNode().invalidate();
    }
}
