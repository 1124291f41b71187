package com.peldevia.launcher3d.drawer.panel;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;

/**
 * One page of the paged drawer. Its children are the item cells, laid out on
 * DrawerScreen.gridPositions by child index. Mode, order and the reset flag are kept here for the
 * page-swipe effect that poses this page.
 */
public class CarouselGroup extends Container3d {
	private int pageIndex;
	private int mode;
	private int order;
	private boolean resetPending = false;
	boolean dragging = false;

	public CarouselGroup(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * The grid cell whose slot holds the local point, or -1 when the point lies outside the grid.
	 * A cell reaches half the cell spacing around its position.
	 */
	public int indexAt(float x, float y) {
		float halfWidth = DrawerScreen.cellWidth / 2f;
		float halfHeight = DrawerScreen.cellHeight / 2f;
		int count = Math.min(DrawerScreen.pageSize, DrawerScreen.gridPositions.size());
		for (int i = 0; i < count; i++) {
			Number3d pos = (Number3d) DrawerScreen.gridPositions.get(i);
			if (Math.abs(x - pos.x) <= halfWidth && Math.abs(y - pos.y) <= halfHeight) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A child flagged as animating (the cells a drag shifts, the dropped item) eases toward the
	 * cell of its index, 15% of the remaining distance each frame, and is unflagged on arrival.
	 */
	@Override
	public void onDrawStart() {
		for (int i = 0; i < numChildren(); i++) {
			SceneObject child = getChildAt(i);
			if (child.getAnimationObjectState()) {
				Number3d cell = (Number3d) DrawerScreen.gridPositions.get(i % DrawerScreen.pageSize);
				child.position().x += (cell.x - child.position().x) * 0.15f;
				child.position().y += (cell.y - child.position().y) * 0.15f;
				if (Math.abs(child.position().x - cell.x) < 0.2f && Math.abs(child.position().y - cell.y) < 0.2f) {
					child.position().x = cell.x;
					child.position().y = cell.y;
					child.setAnimationObjectState(false);
				}
			}
		}
	}

	/**
	 * True while a finger drags the drawer pages.
	 */
	public boolean isDragging() {
		return dragging;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	public void setResetPending(boolean resetPending) {
		this.resetPending = resetPending;
	}

	public boolean isResetPending() {
		return resetPending;
	}
}
