/*
 * A GridMesh of the given width and height that starts fully transparent and keeps the Container3d
 * layer it was made for, plus a link to a CacheHolder.
 */
package com.peldevia.launcher3d.cache;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;

public class CachedPage extends GridMesh {

    public Container3d layer;
    public CacheHolder holder;

    public CachedPage(float width, float height, Container3d layer) {
        super(width, height, false);
        alpha(0);
        this.layer = layer;
    }
}
