/*
 * Lines its children up left to right from x 0, putting each child's left edge at the running x,
 * and sets its bounds around the row. Each addChild lays the whole row out again.
 */
package com.galranor.C3DEngine.ui.config.box;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;

/**
 * A row of items from x 0 rightwards, a fixed gap apart; its bounds span the row.
 */
public class ItemBox extends Container3d {

    private final float spacing = ScreenLayout.scaleValue(40);

    public ItemBox() {
        super();
    }

    @Override
    public void addChild(SceneObject child) {
        super.addChild(child);
        layoutChildren();
    }

    public void layoutChildren() {
        float x = 0;
        float minY = 0, maxY = 0;
        int n = numChildren();
        for (int i = 0; i < n; i++) {
            SceneObject child = getChildAt(i);
            child.position().x = x - child.minX();
            // The gap goes only between children, so two 100-wide children make a row 200 +
            // spacing wide.
            x += child.maxX() - child.minX() + (i < n - 1 ? spacing : 0);
            minY = Math.min(minY, child.minY());
            maxY = Math.max(maxY, child.maxY());
        }
        setAABBPX(0, minY, 0, x, maxY, 0);
    }
}
