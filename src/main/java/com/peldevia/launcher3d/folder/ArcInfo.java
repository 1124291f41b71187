package com.peldevia.launcher3d.folder;

/**
 * A slot on the folder track: its index (-1 before the start), the position inside it from -1 to
 * 1, its size and its centre.
 */
public class ArcInfo {
    public int index;
    public float offset;
    public float size;
    public float center;
}
