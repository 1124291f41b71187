package com.peldevia.launcher3d.view.cell;

import com.galranor.C3DEngine.render.Container3d;

/**
 * A cell of an effect page. It takes touches and animates only while its page is entered, and
 * takes its bounds from its children before it is drawn there.
 */
public class CellView extends Container3d {
    private boolean entered;

    public void prepareDraw() {
        if (this.entered) {
            this.calAABB();
        }
    }

    public void onEnter() {
        this.entered = true;
        this.mouseEnabled(true);
        this.setAnimationObjectState(true);
    }

    public void onExit() {
        this.entered = false;
        this.mouseEnabled(false);
        this.setAnimationObjectState(false);
    }
}
