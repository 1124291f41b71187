/*
 * Records one root-level drawer entry: either a folder's title and components, or a single app's
 * component.
 */
package com.peldevia.launcher3d.drawer.panel;

import android.content.ComponentName;

class GroupInfo {
	String title;
	ComponentName component;
	ComponentName[] components;
	final ShortcutGrouper grouper;

	GroupInfo(ShortcutGrouper grouper) {
		this.grouper = grouper;
	}
}
