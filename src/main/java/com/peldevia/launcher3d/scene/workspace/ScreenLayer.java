package com.peldevia.launcher3d.scene.workspace;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;

/**
 * A page lent to an effect: the node shown in the effect's layer and the parent it came from.
 */
public class ScreenLayer {
    public SceneObject node;
    public Container3d parent;

    public ScreenLayer(SceneObject node) {
        this.node = node;
    }
}
