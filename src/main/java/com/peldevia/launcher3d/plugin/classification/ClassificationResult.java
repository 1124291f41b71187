package com.peldevia.launcher3d.plugin.classification;

import java.util.ArrayList;

/**
 * The categories found, in the order the service first named them.
 */
public class ClassificationResult {
	public ArrayList<ClassificationGroup> groups = new ArrayList<ClassificationGroup>();

	/**
	 * The group titled title, added at the end when it is new.
	 */
	ClassificationGroup groupFor(String title) {
		for (ClassificationGroup group : groups) {
			if (group.title.equals(title)) {
				return group;
			}
		}
		ClassificationGroup group = new ClassificationGroup(title);
		groups.add(group);
		return group;
	}
}
