/*
 * Holds a page index and an item index, both -1 until set; findPosition reuses the shared
 * instance.
 */
package com.peldevia.launcher3d.folder.layout;

public class PagePosition {

    static public PagePosition shared = new PagePosition();

    public int pageIndex = -1;

    public int itemIndex = -1;

}
