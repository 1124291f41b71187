package com.peldevia.launcher3d.carousel2;

import com.peldevia.launcher3d.element.page.PageChangeListener;

/**
 * Keeps the page indicator, the touch state and the wallpaper in step with the focused page.
 */
class FocusChangeListener implements PageChangeListener {
    final Workspace workspace;

    FocusChangeListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onPageChanged(ItemContainer page) {
        if (page == null) {
            return;
        }
        if (this.workspace.homeScroller != null) {
            // Dot 0 is the first real page; the add page at index 0 shows no dot.
            this.workspace.homeScroller.setCurrentPage(page.getIndex() - 1);
        }
        this.workspace.updateMouseState();
        this.workspace.onPageFocused(page);
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onEnter() {
    }
}
