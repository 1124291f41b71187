package com.peldevia.launcher3d.plugin.classification;

import java.util.ArrayList;

/**
 * One category: its title and the package names filed under it.
 */
public class ClassificationGroup {
	public String title;
	public ArrayList<String> packages = new ArrayList<String>();

	public ClassificationGroup(String title) {
		this.title = title;
	}
}
