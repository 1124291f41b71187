/*
 * Container that BubbleWindow adds to its root as the bubble's shadow; it holds one GridMesh.
 */
package com.peldevia.launcher3d.bubble;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;

// 气泡阴影
public class BubbleShadow extends Container3d {
	private GridMesh shape;
	
	public BubbleShadow() {
		shape = new GridMesh(0, 0, false);
	}
	
}
