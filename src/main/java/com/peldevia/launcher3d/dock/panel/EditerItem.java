/*
 * Concrete EditerNode subtype that the editor buttons here extend or create.
 */
package com.peldevia.launcher3d.dock.panel;

public class EditerItem extends EditerNode {
	public EditerItem(float width, float height, boolean smart) {
		super(width, height, smart);
		
	}
}
