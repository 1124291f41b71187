package com.peldevia.launcher3d.carousel2;

/**
 * Runs a while after the last fling in edit mode: the page that ended current is brought to the
 * front and edit mode is left.
 */
class SettleTask implements Runnable {
    final Workspace workspace;

    SettleTask(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        this.workspace.setPendingFocusPage(this.workspace.getCurrentPage());
        this.workspace.redrawNow();
    }
}
