package com.galranor.C3DEngine.pagecurl;

import com.galranor.C3DEngine.api.element.Number3d;

/**
 * A corner point of the curl panels; reset() puts it back where it was built.
 */
class Corner extends Number3d {
    final PageCurlMesh mesh;
    private final float startX, startY, startZ;

    Corner(PageCurlMesh mesh, float x, float y, float z) {
        super(x, y, z);
        this.mesh = mesh;
        this.startX = x;
        this.startY = y;
        this.startZ = z;
    }

    @Override
    public void reset() {
        x = startX;
        y = startY;
        z = startZ;
    }
}
