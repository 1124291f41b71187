/*
 * Defines a rectangle primitive whose four vertices are centred on the origin. setSize can be
 * called again to resize it, and each call updates the vertex buffer.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import com.galranor.C3DEngine.api.primitives.VRectangle;

public class WallpaperRect extends VRectangle {
	private float height;
	private float width;
	private float cX;// 绘图起始点宽度上的一半
	private float cY;// 绘图起始点高度上的一半

	public WallpaperRect(float w, float h) {
		super(w,h);
		this.height = 0;
		this.width = 0;
		this.cX = 0;
		this.cY = 0;
		// The fields are zeroed above and then filled in by setSize, so the constructor and later
		// resizes share one code path.
		this.setSize(w,h);
	}

	public void setSize(float x, float y) {
		this.height = y;
		this.width = x;
		this.cY = y / 2;
		this.cX = x / 2;
		// For w = 200 and h = 100, the corners are (100, -50), (-100, -50), (100, 50) and (-100,
		// 50). updatePointsVBO pushes these points to the vertex buffer.
		this.point().setPX(0, cX, -cY, 0);
		this.point().setPX(1, -cX, -cY, 0);
		this.point().setPX(2, cX, cY, 0);
		this.point().setPX(3, -cX, cY, 0);
		this.updatePointsVBO();
	}
}
