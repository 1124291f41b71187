/*
 * A Runnable that calls scrollToNext on the workspace it was built with and holds no other state.
 */
package com.peldevia.launcher3d.carousel2;

/**
 * scrollToNext, again on the GL thread.
 */
class ScrollToSelectedTask implements Runnable {
    final Workspace workspace;

    ScrollToSelectedTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        this.workspace.scrollToNext();
    }
}
