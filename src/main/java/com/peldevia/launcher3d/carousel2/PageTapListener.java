package com.peldevia.launcher3d.carousel2;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;

/**
 * Tap on a page shown small in edit mode: the first tap selects it, a tap on the selected page
 * brings it to the front and leaves edit mode. A swipe over the row goes to the workspace as a
 * swipe on the background does: the row follows the finger and a fling takes the page under it.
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

    @Override
    public void onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
        this.workspace.onDrag(move.getX(), move.getY(), down.getX(), down.getY());
    }

    @Override
    public void onDrag(MotionEvent down, MotionEvent move, float vx, float vy) {
        this.workspace.onFling(move.getX(), move.getY(), down.getX(), down.getY());
    }
}
