/*
 * Completion callback for a drawer page show: onShowView hands it to animateChildren, and running
 * it calls the page's completeShow.
 */
package com.peldevia.launcher3d.transition;

import com.peldevia.launcher3d.drawer.panel.DrawerScreen;

class PageEndRunnable implements Runnable {
    final BaseTransition transition;
    private final DrawerScreen page;

    PageEndRunnable(BaseTransition transition, DrawerScreen page) {
        this.transition = transition;
        this.page = page;
    }

    @Override public void run() {
        page.completeShow();
    }
}
