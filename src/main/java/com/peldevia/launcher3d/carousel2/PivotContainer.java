package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.Container3d;

/**
 * A pivot an effect turns a page's quad around.
 */
public class PivotContainer extends Container3d {

    /**
     * Draws the pivot moved by the page's position and the given offset, then puts it back.
     */
    public void drawItem(ItemContainer page, Number3d offset) {
        final float x = this.position().x;
        final float y = this.position().y;
        final float z = this.position().z;
        this.position().setAll(x + page.position().x + offset.x, y + page.position().y + offset.y, z + page.position().z + offset.z);
        this.dispatchDraw();
        this.position().setAll(x, y, z);
    }
}
