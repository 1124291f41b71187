package com.peldevia.launcher3d.carousel2;

/**
 * Last step of leaving edit mode: the desktop is back in normal mode and takes touches again.
 */
class DragFinishTask implements Runnable {
    final Workspace workspace;

    DragFinishTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        this.workspace.viewMode = 2;
        this.workspace.updateMouseState();
        this.workspace.refreshDisplay();
    }
}
