/*
 * Wraps a container as a preview node and computes its bounding box once at construction.
 */
package com.peldevia.launcher3d.icon.effect;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.menu.effect.PreviewNode;

public class BoundedSprite extends PreviewNode {

    public BoundedSprite(Container3d sprite) {
        super(sprite);
        calAABB();
    }

}
