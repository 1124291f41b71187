package com.peldevia.launcher3d.folder;

/**
 * Where one item of the dragger folder should be. Each layout family writes its own names: x,
 * leftEdge, rightEdge and rotation along a horizontal track; y (or offset), minBound/maxBound (or
 * lowerEdge/upperEdge), edge (or yOffset), z (or angle) along a vertical one.
 */
public class CarouselItem {
    public float x;
    public float y;
    public float z;
    public float offset;
    public float yOffset;
    public float angle;
    public float rotation;
    public float scale = 1;
    public float alpha = 255;
    public boolean hidden;
    public float leftEdge;
    public float rightEdge;
    public float upperEdge;
    public float lowerEdge;
    public float edge;
    public float minBound;
    public float maxBound;
}
