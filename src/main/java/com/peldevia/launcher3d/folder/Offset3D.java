/*
 * Mutable holder for an x, y and z offset, read and written through its public fields.
 */
package com.peldevia.launcher3d.folder;

public class Offset3D {
    public float offsetX;
    public float offsetY;
    public float offsetZ;
}
