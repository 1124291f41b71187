/*
 * Wraps scrollToNextSafely as a Runnable for a queue; it keeps only the workspace and calls that
 * one method.
 */
package com.peldevia.launcher3d.carousel2;

/**
 * scrollToNextSafely, again on the GL thread.
 */
class ScrollToSelectedSafelyTask implements Runnable {
    final Workspace workspace;

    ScrollToSelectedSafelyTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        this.workspace.scrollToNextSafely();
    }
}
