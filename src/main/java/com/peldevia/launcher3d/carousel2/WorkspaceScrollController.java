package com.peldevia.launcher3d.carousel2;

import com.peldevia.launcher3d.desktop.scroll.ScrollController;

/**
 * The desktop's scroll controller: its layout hooks drive the workspace through edit mode.
 */
class WorkspaceScrollController extends ScrollController {
    final Workspace workspace;

    WorkspaceScrollController(Workspace owner, Workspace workspace) {
        super(owner);
        this.workspace = workspace;
    }

    /**
     * Before the pages spread out: no touches until they are in place.
     */
    @Override
    public void prepare() {
        this.workspace.disableMouse();
    }

    /**
     * The current page has reached its place in the row.
     */
    @Override
    public void reset() {
        this.workspace.enableMouse();
    }

    /**
     * The current page has settled back full size.
     */
    @Override
    public void release() {
        this.workspace.finishDrag();
    }
}
