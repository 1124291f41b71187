package com.peldevia.launcher3d.plugin.widget;

/**
 * One picture a floating widget can show, named as a drawable of the widget's package.
 */
public class FloatingItem {

	public String drawableName;

	public FloatingItem(String drawableName) {
		this.drawableName = drawableName;
	}
}
