package com.peldevia.launcher3d.anim.scale;

import com.galranor.C3DEngine.render.Group3d;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

/**
 * The two-frame mesh of a desktop shortcut that the page effects bend: the icon frame (points A to
 * D, or 0 to 3) and the label frame (E to H, or 4 to 7), each bottom-right, bottom-left, top-right,
 * top-left. The rest positions are read from a mesh laid out by a layout: the played item's by
 * restFor, a desktop shortcut's by getPageMesh and createSharedTexture.
 */
public class FlipGeometry {
	public static final int pointA = 0;
	public static final int pointB = 1;
	public static final int pointC = 2;
	public static final int pointD = 3;
	public static final int pointE = 4;
	public static final int pointF = 5;
	public static final int pointG = 6;
	public static final int pointH = 7;

	public static final int point0Index = 0;
	public static final int point1Index = 1;
	public static final int point2Index = 2;
	public static final int point3Index = 3;
	public static final int point4Index = 4;
	public static final int point5Index = 5;
	public static final int point6Index = 6;
	public static final int point7Index = 7;

	public static float restAX, restAY, restBX, restBY, restCX, restCY, restDX, restDY;
	public static float restEX, restEY, restFX, restFY, restGX, restGY, restHX, restHY;

	public static float point0X, point0Y, point1X, point1Y, point2X, point2Y, point3X, point3Y;
	public static float point4X, point4Y, point5X, point5Y, point6X, point6Y, point7X, point7Y;

	/**
	 * Half the icon frame's width: how far a folded half reaches.
	 */
	public static float foldWidth;
	public static float offsetBase;

	private static Group3d pageMesh;
	private static FolderLayoutConfig pageLayout;

	public static Group3d getPageMesh() {
		return getPageMesh(IconConfig.DisplayConfig);
	}

	/**
	 * The rest points become those of the page's own item, laid out by its layout; the effects
	 * call this before they read them, so each item comes back to its own place.
	 */
	static void restFor(Group3d page) {
		getPageMesh(((LineItem) page.parent()).getLayout());
	}

	public static Group3d getPageMesh(FolderLayoutConfig layout) {
		if (pageLayout != layout) {
			pageLayout = layout;
			pageMesh = new Group3d(2, 0, layout.widthUnits, layout.heightUnits);
			layout.addGroup(pageMesh);
			restAX = point0X = pageMesh.points().pxX(pointA);
			restAY = point0Y = pageMesh.points().pxY(pointA);
			restBX = point1X = pageMesh.points().pxX(pointB);
			restBY = point1Y = pageMesh.points().pxY(pointB);
			restCX = point2X = pageMesh.points().pxX(pointC);
			restCY = point2Y = pageMesh.points().pxY(pointC);
			restDX = point3X = pageMesh.points().pxX(pointD);
			restDY = point3Y = pageMesh.points().pxY(pointD);
			restEX = point4X = pageMesh.points().pxX(pointE);
			restEY = point4Y = pageMesh.points().pxY(pointE);
			restFX = point5X = pageMesh.points().pxX(pointF);
			restFY = point5Y = pageMesh.points().pxY(pointF);
			restGX = point6X = pageMesh.points().pxX(pointG);
			restGY = point6Y = pageMesh.points().pxY(pointG);
			restHX = point7X = pageMesh.points().pxX(pointH);
			restHY = point7Y = pageMesh.points().pxY(pointH);
			foldWidth = layout.iconWidth / 2f;
			offsetBase = foldWidth;
		}
		return pageMesh;
	}

	public static Group3d createSharedTexture() {
		return getPageMesh();
	}
}
