package com.peldevia.launcher3d.carousel2;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;

/**
 * Tap on a page shown small in edit mode: the first tap selects it, a tap on the selected page
 * brings it to the front and leaves edit mode.
 */
class PageTapListener extends MouseListener {
    final Workspace workspace;
    private final ItemContainer page;

    PageTapListener(Workspace workspace, SceneObject target, ItemContainer page) {
        super(target);
        this.workspace = workspace;
        this.page = page;
    }

    @Override
    public void onClick(MotionEvent event) {
        if (this.workspace.getViewMode() != 3) {
            return;
        }
        if (this.workspace.selectedPage != this.page) {
            this.workspace.selectPage(this.page);
        } else {
            this.workspace.setPendingFocusPage(this.page);
            this.workspace.redrawNow();
        }
    }
}
