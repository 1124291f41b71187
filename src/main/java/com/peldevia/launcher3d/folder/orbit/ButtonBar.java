/*
 * Builds a flat square bar mesh for the plus button; resize resets its four corner points to a
 * square of the given side centered on the origin.
 */
package com.peldevia.launcher3d.folder.orbit;

import com.galranor.C3DEngine.render.GridMesh;

class ButtonBar extends GridMesh {
	final PlusButton owner;

	public ButtonBar(PlusButton parent) {
		super(10f, 10f);
		owner = parent;

		// resize
		resize(10f);
	}

	public void resize(float thickness) {
		points().setPX(0, thickness / 2f, -thickness / 2f, 0);
		points().setPX(1, -thickness / 2f, -thickness / 2f, 0);
		points().setPX(2, thickness / 2f, thickness / 2f, 0);
		points().setPX(3, -thickness / 2f, thickness / 2f, 0);
	}
}
