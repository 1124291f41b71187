/*
 * Supplies the string whose initial decides an item's section.
 */
package com.peldevia.launcher3d.allapps.drawer;

public interface SortKeyed {
	public abstract String getSortKey();
}
