package com.galranor.C3DEngine.ui.config;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;

/**
 * The row scrolled by a ScrollView: children where their owner placed them, its bounds spanning
 * them from x 0.
 */
public class ScrollContent extends Container3d {

    public ScrollContent() {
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
            x = Math.max(x, child.position().x + child.maxX());
            minY = Math.min(minY, child.position().y + child.minY());
            maxY = Math.max(maxY, child.position().y + child.maxY());
        }
        setAABBPX(0, minY, 0, x, maxY, 0);
    }
}
