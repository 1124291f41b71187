package com.peldevia.launcher3d.plugin.themepicker;

/**
 * Advances the menu scroller and updates the layout with the result.
 * 
 */
public class ScrollRunnable implements Runnable {
    final SildingMenuLayout menuLayout;

    protected ScrollRunnable(SildingMenuLayout menuLayout) {
        super();
        this.menuLayout = menuLayout;
    }

    @Override
    public void run() {
        // The scroll is advanced first; the returned flag tells updateScroll whether it is still
        // running.
        boolean animating = menuLayout.scroller.computeScrollOffset();
        menuLayout.updateScroll(animating);
    }

}
