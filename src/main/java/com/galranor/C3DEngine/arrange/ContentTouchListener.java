/*
 * Turns gestures on the viewport into scrolling of the owner's content and into item callbacks. A
 * long press starts a drag: it records the content x as startScroll, makes targetX hold there and
 * finds the pressed item by display tag. A scroll moves targetX by the finger's travel, and the
 * ending gestures clear dragging, restore easeFactor 0.15 and snap to a page or turn one.
 */
package com.galranor.C3DEngine.arrange;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.guide.ElasticMath;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

class ContentTouchListener extends MouseListener {

	/**
	 * Content x when the drag began; onScroll offsets from it rather than adding up deltas.
	 */
	float startScroll;
	final CarouselContainer owner;
	private SceneObject pressedItem = null;

	ContentTouchListener(CarouselContainer owner, SceneObject target) {
		super(target);
		this.owner = owner;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		owner.dragging = true;

		startScroll = owner.content.position().x;
		owner.content.setAnimationObjectState(true);
		owner.targetX = startScroll;

		float[] points = MathUtils.getTouchCoords(event);

		owner.touchPoint.reset();
		owner.touchPoint.x = points[0];
		owner.touchPoint.y = points[1];
		// indexAt works in content coordinates, so the touch is converted into content's local
		// space.
		owner.touchPoint = owner.content.globalToLocal(owner.touchPoint);

		int index = owner.indexAt(owner.touchPoint.x, owner.touchPoint.y);

		pressedItem = null;

		SceneObject item;
		if (index != -1) {

			ArrayList children = owner.content.children();
			for (int i = 0, lens = children.size(); i < lens; i++) {
				item = (SceneObject) children.get(i);
				// Items are matched by display tag, the index update gave them.
				if (item.getDisplayTag() == index) {
					pressedItem = item;
					break;
				}
			}
		}
	}

	@Override
	public void onShowPress(MotionEvent event) {
		owner.dragging = false;
	}

	@Override
	public void onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		CarouselContainer.easeFactor = 0.3f;
		// The total horizontal travel between the two events is added to startScroll, and
		// easeFactor 0.3 makes the content follow more closely.
		owner.targetX = startScroll + (e2.getX() - e1.getX());
		owner.targetX = ElasticMath.elasticClamp(owner.targetX, owner.maxScroll, owner.minScroll);
	}

	@Override
	public void onDoubleTap(MotionEvent event, MotionEvent downEvent) {
		if (owner.itemListener != null && pressedItem != null)
			owner.itemListener.onItemScroll(pressedItem, pressedItem.getDisplayTag(), event,
					downEvent);
	}

	@Override
	public void onRelease(MotionEvent event) {
		owner.dragging = false;
		CarouselContainer.easeFactor = 0.15f;
		if (owner.itemListener != null && pressedItem != null)
			owner.itemListener.onItemPress(pressedItem, pressedItem.getDisplayTag(), event);
	}

	@Override
	public void onDown(MotionEvent event) {
		owner.dragging = false;
		CarouselContainer.easeFactor = 0.15f;
		if (owner.itemListener != null && pressedItem != null)
			owner.itemListener.onItemRelease(pressedItem, pressedItem.getDisplayTag(), event);
	}

	@Override
	public void onClick(MotionEvent e) {
		if (owner.itemListener != null && pressedItem != null) owner.itemListener.onItemClick(
				pressedItem, pressedItem.getDisplayTag(), e);
		owner.dragging = false;
		CarouselContainer.easeFactor = 0.15f;
		owner.alignToPage();
	}

	@Override
	public void onSingleTapUp(MotionEvent e) {
		owner.dragging = false;
		CarouselContainer.easeFactor = 0.15f;
		owner.alignToPage();
	}

	@Override
	public void onDrag(MotionEvent event, MotionEvent downEvent,
			float xVelocity, float yVelocity) {
		owner.dragging = false;
		CarouselContainer.easeFactor = 0.15f;
		// Releases under 100 in either direction snap to the nearest page; faster ones turn one
		// page, with positive velocity going back, so 250 on page 2 leads to page 1; at the first
		// or last page they re-snap.
		if (Math.abs(xVelocity) < 100) {
			owner.alignToPage();
		} else {
			if (xVelocity > 0 && owner.currentPage > 0) {
				owner.previousPage();
			} else if (xVelocity < 0 && owner.currentPage < owner.pageCount - 1) {
				owner.nextPage();
			} else {
				owner.alignToPage();
			}
		}
	}
}
