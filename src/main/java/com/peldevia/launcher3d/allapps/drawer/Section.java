/*
 * Holds one index key and the list of items filed under it; the list is handed out directly for
 * callers to fill.
 */
package com.peldevia.launcher3d.allapps.drawer;

import java.util.ArrayList;

public class Section {
	private String key;
	private ArrayList items;

	public Section(String s) {
		items = new ArrayList();
		key = s;
	}

	public String getKey() {
		return key;
	}

	public ArrayList getItems() {
		return items;
	}
}
