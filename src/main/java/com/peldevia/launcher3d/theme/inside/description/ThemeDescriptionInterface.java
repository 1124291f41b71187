/*
 * Abstract base that keeps the ThemeDescription given at construction and exposes it through a
 * getter.
 */
package com.peldevia.launcher3d.theme.inside.description;

public abstract class ThemeDescriptionInterface {

	private ThemeDescription mDescription;

	public ThemeDescriptionInterface(ThemeDescription description) {
		mDescription = description;
	}

	public ThemeDescription getDescription() {
		return mDescription;
	}
}
