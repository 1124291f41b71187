package com.galranor.C3DEngine.render;

import android.graphics.PointF;

/**
 * A two-state control moved by touch: a tap toggles it, a press and a release drag it between
 * startPosition and endPosition, currentPosition is where it is.
 */
public abstract class TouchController {

    public final PointF startPosition = new PointF();
    public final PointF endPosition = new PointF();
    public final PointF currentPosition = new PointF();

    public abstract void handleTap();

    public abstract void handlePress();

    public abstract void handleRelease();
}
