/*
 * Holds a mesh point's column, row and target alpha.
 */
package com.peldevia.launcher3d.desktop.grid;

public class GridPoint {
    public int column = 0;
    public int row = 0;
    public float brightness = 0.0f;
}
