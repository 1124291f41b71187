package com.galranor.C3DEngine.api.primitives.ninepath;

import com.galranor.C3DEngine.render.slice.NinePatchTarget;

/**
 * The nine-patch regions of a texture: the stretchable span left..right, top..bottom of a
 * width x height image.
 */
public class VNinePathParam {
    private final NinePatchTarget target;

    public VNinePathParam(int left, int right, int top, int bottom, int width, int height) {
        target = new NinePatchTarget(left, right, top, bottom, width, height);
    }

    public NinePatchTarget getVirtualTarget() {
        return target;
    }
}
