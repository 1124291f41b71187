package com.peldevia.launcher3d.folder3;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

/**
 * The listener of an item inside a folder. Taps and long presses go to the item's own listener;
 * a held item follows the finger and is let go; scrolls and flings move the opened folder's grid.
 * reset() gives the item its own listener back.
 */
public class FolderMouseListener extends MouseListener {
	private final MouseListener inner;
	private boolean pressed;

	public FolderMouseListener(SceneObject item, MouseListener inner) {
		super(item);
		this.inner = inner;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		pressed = true;
		target.scale().x = 0.9f;
		target.scale().y = 0.9f;
		target.invalidate();
		if (inner != null) {
			inner.onLongPress(e);
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
		release();
	}

	@Override
	public void onClick(MotionEvent e) {
		release();
		if (inner != null) {
			inner.onClick(e);
		}
	}

	@Override
	public void onRelease(MotionEvent e) {
		release();
		if (inner != null) {
			inner.onRelease(e);
		}
	}

	@Override
	public void onDoubleTap(MotionEvent e1, MotionEvent e2) {
		if (inner != null) {
			inner.onDoubleTap(e1, e2);
		}
	}

	/** A held item let go on the page leaves the folder: it is kept where it stands and takes its own listener back. */
	@Override
	public void onDown(MotionEvent e) {
		if (inner != null) {
			inner.onDown(e);
		}
		ItemContainer page = ManagerRegistry.workspace.getCurrentPage();
		if (page != null && page.contains(target)) {
			reset();
			((SelectableItem) target).getInfo().onUpdateContainer(-1);
			((SelectableItem) target).onDragEnd();
		}
	}

	@Override
	public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		release();
		if (FolderItem.current != null) {
			FolderItem.current.getScroller().scroll(e1, e2, distanceX, distanceY);
		}
	}

	@Override
	public void onDrag(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (FolderItem.current != null) {
			FolderItem.current.getScroller().fling(velocityY);
		}
	}

	private void release() {
		if (pressed) {
			pressed = false;
			target.scale().x = 1f;
			target.scale().y = 1f;
			target.invalidate();
		}
	}

	public void reset() {
		release();
		target.setMouseEventListener(inner);
	}
}
