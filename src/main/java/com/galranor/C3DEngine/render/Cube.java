/*
 * Builds an axis-aligned box mesh centered on the origin from six quads, one per face. Each face
 * has its own four vertices, so every face carries its own normal, its own color and the full 0..1
 * texture square. The constructor stores the sizes and face colors, filling in six default colors
 * when none are given. buildFaces then adds all 24 vertices and the quads joining them.
 */
package com.galranor.C3DEngine.render;

import com.galranor.C3DEngine.api.element.Color4;
import com.peldevia.launcher3d.utils.MathUtils;

public class Cube extends Container3d {
	private float width, height, depth;
	private Color4[] faceColors;

	public Cube(float width, float height, float depth, Color4[] faceColors, Boolean isStatic, Boolean useVBO, Boolean hasTexture) {
		// 24 is the number of vertices buildFaces adds, four per face, and 12 allows two per face,
		// since each face is one quad.
		super(6 * 4, 6 * 2, isStatic, useVBO, hasTexture);

		this.width = width;
		this.height = height;
		this.depth = depth;

		// A given array is stored by reference. buildFaces reads entries 0 to 5, so the array
		// needs at least six non-null colors.
		if (faceColors != null) {
			this.faceColors = faceColors;
		} else {
			// Defaults, one per face in buildFaces order: red, green, blue, yellow, cyan and
			// magenta, all opaque.
			this.faceColors = new Color4[6];
			this.faceColors[0] = new Color4(255, 0, 0, 255);
			this.faceColors[1] = new Color4(0, 255, 0, 255);
			this.faceColors[2] = new Color4(0, 0, 255, 255);
			this.faceColors[3] = new Color4(255, 255, 0, 255);
			this.faceColors[4] = new Color4(0, 255, 255, 255);
			this.faceColors[5] = new Color4(255, 0, 255, 255);
		}

		buildFaces();
	}

	public Cube(float width, float height, float depth) {
		// Uses the default face colors and passes true for isStatic, useVBO and hasTexture.
		this(width, height, depth, null, true, true, true);
	}

	private void buildFaces() {
		// Half extents place the faces at plus and minus each half, so a 2 by 4 by 6 cube spans x
		// -1..1, y -2..2 and z -3..3.
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		float halfDepth = depth / 2;
		// Front face, at z = +halfDepth. Going by the values, each addVertex takes a position,
		// then u and v, then an outward normal (here 0, 0, 1), then the face color. The corners
		// run top-left, top-right, bottom-right, bottom-left, with u, v of (0,0), (1,0), (1,1),
		// (0,1).
		MathUtils.addQuad(
				this,
				vertices().addVertex(-halfWidth, halfHeight, halfDepth, 0, 0, 0, 0, 1, faceColors[0].r, faceColors[0].g, faceColors[0].b, faceColors[0].a),
				vertices().addVertex(halfWidth, halfHeight, halfDepth, 1, 0, 0, 0, 1, faceColors[0].r, faceColors[0].g, faceColors[0].b, faceColors[0].a),
				vertices().addVertex(halfWidth, -halfHeight, halfDepth, 1, 1, 0, 0, 1, faceColors[0].r, faceColors[0].g, faceColors[0].b, faceColors[0].a),
				vertices().addVertex(-halfWidth, -halfHeight, halfDepth, 0, 1, 0, 0, 1, faceColors[0].r, faceColors[0].g, faceColors[0].b, faceColors[0].a));

		// Right face, at x = +halfWidth, with normal (1, 0, 0).
		MathUtils.addQuad(
				this,
				vertices().addVertex(halfWidth, halfHeight, halfDepth, 0, 0, 1, 0, 0, faceColors[1].r, faceColors[1].g, faceColors[1].b, faceColors[1].a),
				vertices().addVertex(halfWidth, halfHeight, -halfDepth, 1, 0, 1, 0, 0, faceColors[1].r, faceColors[1].g, faceColors[1].b, faceColors[1].a),
				vertices().addVertex(halfWidth, -halfHeight, -halfDepth, 1, 1, 1, 0, 0, faceColors[1].r, faceColors[1].g, faceColors[1].b, faceColors[1].a),
				vertices().addVertex(halfWidth, -halfHeight, halfDepth, 0, 1, 1, 0, 0, faceColors[1].r, faceColors[1].g, faceColors[1].b, faceColors[1].a));

		// Back face, at z = -halfDepth, with normal (0, 0, -1).
		MathUtils.addQuad(
				this,
				vertices().addVertex(halfWidth, halfHeight, -halfDepth, 0, 0, 0, 0, -1, faceColors[2].r, faceColors[2].g, faceColors[2].b, faceColors[2].a),
				vertices().addVertex(-halfWidth, halfHeight, -halfDepth, 1, 0, 0, 0, -1, faceColors[2].r, faceColors[2].g, faceColors[2].b, faceColors[2].a),
				vertices().addVertex(-halfWidth, -halfHeight, -halfDepth, 1, 1, 0, 0, -1, faceColors[2].r, faceColors[2].g, faceColors[2].b, faceColors[2].a),
				vertices().addVertex(halfWidth, -halfHeight, -halfDepth, 0, 1, 0, 0, -1, faceColors[2].r, faceColors[2].g, faceColors[2].b, faceColors[2].a));

		// Left face, at x = -halfWidth, with normal (-1, 0, 0).
		MathUtils.addQuad(
				this,
				vertices().addVertex(-halfWidth, halfHeight, -halfDepth, 0, 0, -1, 0, 0, faceColors[3].r, faceColors[3].g, faceColors[3].b, faceColors[3].a),
				vertices().addVertex(-halfWidth, halfHeight, halfDepth, 1, 0, -1, 0, 0, faceColors[3].r, faceColors[3].g, faceColors[3].b, faceColors[3].a),
				vertices().addVertex(-halfWidth, -halfHeight, halfDepth, 1, 1, -1, 0, 0, faceColors[3].r, faceColors[3].g, faceColors[3].b, faceColors[3].a),
				vertices().addVertex(-halfWidth, -halfHeight, -halfDepth, 0, 1, -1, 0, 0, faceColors[3].r, faceColors[3].g, faceColors[3].b, faceColors[3].a));

		// Top face, at y = +halfHeight, with normal (0, 1, 0).
		MathUtils.addQuad(
				this,
				vertices().addVertex(-halfWidth, halfHeight, -halfDepth, 0, 0, 0, 1, 0, faceColors[4].r, faceColors[4].g, faceColors[4].b, faceColors[4].a),
				vertices().addVertex(halfWidth, halfHeight, -halfDepth, 1, 0, 0, 1, 0, faceColors[4].r, faceColors[4].g, faceColors[4].b, faceColors[4].a),
				vertices().addVertex(halfWidth, halfHeight, halfDepth, 1, 1, 0, 1, 0, faceColors[4].r, faceColors[4].g, faceColors[4].b, faceColors[4].a),
				vertices().addVertex(-halfWidth, halfHeight, halfDepth, 0, 1, 0, 1, 0, faceColors[4].r, faceColors[4].g, faceColors[4].b, faceColors[4].a));

		// Bottom face, at y = -halfHeight, with normal (0, -1, 0).
		MathUtils.addQuad(
				this,
				vertices().addVertex(-halfWidth, -halfHeight, halfDepth, 0, 0, 0, -1, 0, faceColors[5].r, faceColors[5].g, faceColors[5].b, faceColors[5].a),
				vertices().addVertex(halfWidth, -halfHeight, halfDepth, 1, 0, 0, -1, 0, faceColors[5].r, faceColors[5].g, faceColors[5].b, faceColors[5].a),
				vertices().addVertex(halfWidth, -halfHeight, -halfDepth, 1, 1, 0, -1, 0, faceColors[5].r, faceColors[5].g, faceColors[5].b, faceColors[5].a),
				vertices().addVertex(-halfWidth, -halfHeight, -halfDepth, 0, 1, 0, -1, 0, faceColors[5].r, faceColors[5].g, faceColors[5].b, faceColors[5].a));
	}
}
