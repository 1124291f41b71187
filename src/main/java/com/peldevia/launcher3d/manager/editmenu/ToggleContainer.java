/*
 * Carousel cell that draws one toggle shortcut: the panel's adapter sets the shortcut, and before
 * the container's children are drawn it dispatches the shortcut's draw, skipping it while none is
 * set.
 */
package com.peldevia.launcher3d.manager.editmenu;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.shortcut.view.element.ToggleShortcut3D;

class ToggleContainer extends Container3d {
    final TogglePanel panel;
    private ToggleShortcut3D pageContent;

    public ToggleContainer(TogglePanel panel) {
        this.panel = panel;
    }

    public void setShortcut(ToggleShortcut3D shortcut){
        this.pageContent = shortcut;
    }

    @Override
    public void onDrawChildStart() {
        if (pageContent != null) {
            pageContent.dispatchDraw();
        }
    }

}
