package com.peldevia.launcher3d.folder.layout;

/**
 * Where the slider folder's parts sit: the page indicator and the pager, open and closed, and the
 * root, expanded and collapsed.
 */
public class FolderBounds {
    public float indicatorX;
    public float indicatorY;
    public float indicatorClosedX;
    public float indicatorClosedY;
    public float pagerOpenX;
    public float pagerOpenY;
    public float pagerClosedX;
    public float pagerClosedY;
    public float rootExpandedX;
    public float rootExpandedY;
    public float rootCollapsedX;
    public float rootCollapsedY;
}
