package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;

/**
 * The desktop's root in the scene: the touch plane, the pages and, while it is open, the page
 * wheel. It covers the screen.
 */
class RootContainer extends Container3d {
    final Workspace workspace;

    RootContainer(Workspace workspace) {
        super();
        this.workspace = workspace;
        this.setAABBPX(ScreenLayout.boundLeft, ScreenLayout.boundBottom, 0.0f, ScreenLayout.boundRight, ScreenLayout.boundTop, 0.0f);
    }
}
