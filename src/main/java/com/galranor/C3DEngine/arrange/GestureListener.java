/*
 * Callbacks that ReorderPanel uses to report its state: onDragStart on every frame,
 * onItemPositioned before each slot move, and insert, select, remove and drop events as items
 * change. The touch-event methods are not called from ReorderPanel.
 */
package com.galranor.C3DEngine.arrange;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

public interface GestureListener {

	public void onDragStart();
	
	public void onItemPositioned(SelectableItem child, Number3d position);

	public void onItemInserted(SelectableItem child);

	public void onItemSelected(SelectableItem child);

	public void onItemRemoved(SelectableItem child);

	public void onItemDropped(SelectableItem child);

	/**
	 * ReorderPanel passes 5, -4, -2 or -3 for a point past the right, left, upper or lower bound
	 * and uses the result as tryMove's return; it passes -1 when no move happened and ignores the
	 * result.
	 */
	public boolean onEdge(int edge);

	public void onTap(MotionEvent e);

	public void onFling(MotionEvent e1, MotionEvent e2);

	public void onDown(MotionEvent e);

	public void onDragMove(MotionEvent e, MotionEvent e2, float distanceX,
			float distanceY);

	public void onPress(MotionEvent e);

	public void onRelease(MotionEvent e);

	public void onShowPress(MotionEvent e);

	public void onLongPress(MotionEvent e);

	public void onSingleTapUp(MotionEvent e);

	public void onCancel(MotionEvent e);

	public void onHover(MotionEvent e);
}
