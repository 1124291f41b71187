package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;

/**
 * The screen-sized quad a mesh effect draws a page's snapshot on, placed where the page stands.
 */
public class CoordinateBuffer extends GridMesh {

    public CoordinateBuffer() {
        super(ScreenLayout.screenWidth, ScreenLayout.screenHeight, false);
    }

    /**
     * Draws the quad offset by the page's position, then puts its own position back.
     */
    public void drawItem(ItemContainer page) {
        final float x = this.position().x;
        final float y = this.position().y;
        final float z = this.position().z;
        this.position().setAll(x + page.position().x, y + page.position().y, z + page.position().z);
        this.dispatchDraw();
        this.position().setAll(x, y, z);
    }
}
