package com.peldevia.launcher3d.folder;

/**
 * Geometry of the folder card texture: the left cap ends at leftEdge, the stretched middle starts
 * at rightEdge, and width is the texture width the two are fractions of.
 */
public class CardSize {
    public int leftEdge;
    public int rightEdge;
    public int width;

    public CardSize(int leftEdge, int rightEdge, int width) {
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
        this.width = width;
    }
}
