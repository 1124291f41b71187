/*
 * Drops the cached drawing of every page in the workspace, then invalidates the content node so
 * the next frame draws all pages afresh.
 */
package com.peldevia.launcher3d.carousel2;

/**
 * Redraws the pages on the GL thread.
 */
class RenderTask implements Runnable {
    final Workspace workspace;

    RenderTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        for (final ItemContainer page : this.workspace.pageList) {
            page.clearCache();
        }
        this.workspace.getContentNode().invalidate();
    }
}
