/*
 * Posted by FolderAnimationListener; it reaches the FolderSettings through the listener's owner
 * and calls clearRows, which opens the animation dialog.
 */
package com.peldevia.launcher3d.preference.settings;

class FolderAnimationRunnable implements Runnable {
    final FolderAnimationListener owner;

    FolderAnimationRunnable(FolderAnimationListener i) {
        owner = i;
    }

    @Override
    public void run() {
        owner.owner.clearRows();
    }
}
