package com.peldevia.launcher3d.multichoice.carousel2;

import com.peldevia.launcher3d.carousel2.Workspace;

/**
 * Whether the desktop is busy with its pages: out of normal mode or with the page wheel out.
 */
public class CarouselState {
    private final Workspace workspace;

    public CarouselState(Workspace workspace) {
        this.workspace = workspace;
    }

    public boolean isActive() {
        return this.workspace.isRestricted();
    }
}
