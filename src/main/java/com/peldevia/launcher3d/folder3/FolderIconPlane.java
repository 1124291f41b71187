package com.peldevia.launcher3d.folder3;

import com.galranor.C3DEngine.render.GridMesh;

/**
 * The scrollbar thumb of the opened folder: a bar in three rows whose end rows are round caps.
 * The top and bottom radii are the lengths of its two halves.
 */
public class FolderIconPlane extends GridMesh {
	private float topRadius;
	private float bottomRadius;

	public FolderIconPlane(float width, float length) {
		super(width, length, 1, 3, false);
		topRadius = length / 2;
		bottomRadius = length / 2;
		rebuild();
	}

	public void setTopRadius(float radius) {
		topRadius = radius;
		rebuild();
	}

	public void setBottomRadius(float radius) {
		bottomRadius = radius;
		rebuild();
	}

	private void rebuild() {
		float cap = Math.min(getWidth() / 2, Math.min(topRadius, bottomRadius));
		float[] rows = { -bottomRadius, -bottomRadius + cap, topRadius - cap, topRadius };
		for (int y = 0; y < 4; y++) {
			points().pxY(2 * y, rows[y]);
			points().pxY(2 * y + 1, rows[y]);
		}
		maxY(topRadius);
		minY(-bottomRadius);
		if (useVBO()) {
			syncUpdatePointVBO();
		}
		invalidate();
	}
}
