package com.peldevia.launcher3d.folder.orbit;

/**
 * Row metrics of an orbit menu panel. An align of 1 anchors the rows at their left edge, any
 * other value centres them.
 */
public class IconLayout {
	public float startY;
	public float rowHeight;
	public float iconSize;
	public float iconOffset;
	public float labelOffset;
	public int fontSize;
	public int align = 1;
}
