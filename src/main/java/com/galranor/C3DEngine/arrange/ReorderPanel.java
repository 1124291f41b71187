/*
 * Keeps SelectableItems in the content container, where each item's index selects a slot point in
 * the positions list. Inserting, removing or moving an item renumbers the affected items and sends
 * each one to its slot, tweening visible items and placing hidden ones at once. tryMove turns a
 * drag point into scene coordinates, optionally checks the bounds, and hit-tests slot rectangles
 * to choose a new index. A listener must be set before drawing or changing items, because
 * onDrawStart and every slot move call it.
 */
package com.galranor.C3DEngine.arrange;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Make rendered objects like a list
 */
public class ReorderPanel extends Container3d {

	/**
	 * Global position of the content origin, refreshed by updateDragOrigin; tryMove subtracts it
	 * to get a content-local point.
	 */
	private Number3d dragOffset = new Number3d();
	private int upperBoundY = ScreenLayout.boundTop;
	private int lowerBoundY = ScreenLayout.boundBottom;
	private int leftBoundX = ScreenLayout.boundLeft;
	private int rightBoundX = ScreenLayout.boundRight;
	/**
	 * The edge checks in tryMove run only while this is true.
	 */
	private boolean bounded = false;
	/**
	 * Slot points by index; tryMove reads one entry beyond the child count, so the list must hold
	 * at least numChildren + 1 points.
	 */
	private ArrayList positions;
	/**
	 * Installed as the mouse listener in the constructor and handed this panel again in
	 * setListener.
	 */
	private DragGestureHandler touchHandler = new DragGestureHandler(this);
	protected Container3d content;
	private GestureListener listener;
	
	public ReorderPanel() {
		super();
		
		this.setMouseEventListener(this.touchHandler);

		this.content = new Container3d();
		this.addChild(this.content);
	}
	
	/**
	 * Returns true whatever the argument.
	 */
	public boolean isDraggable(boolean state) {
		return true;
	}
	
	/**
	 * Calls the listener on every frame, so it must be set before the first draw.
	 */
	@Override
	public void onDrawStart() {
		listener.onDragStart();
	}
	
	void onDrawStart2() {
		
	}

	public void setListener(GestureListener listener) {
		this.listener = listener;
		this.touchHandler.setController(this);
	}

	public GestureListener getListener() {
		return this.listener;
	}
	
	public Container3d getContent() {
		return this.content;
	}

	public void setBounds(int left, int top, int right, int bottom) {
		super.setAABBPX(left, top, 0, right, bottom, 0);
	}

	public void assignPositions(ArrayList positions) {
		this.positions = positions;
	}

	public void setItemPositions(ArrayList positions) {
		assignPositions(positions);
	}

	public void addItems(ArrayList items) {
		setPositions(items);
	}

	/**
	 * Appends each item through addItem in list order, so indices follow the content's child
	 * count.
	 */
	public void setPositions(ArrayList items) {
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			SelectableItem child = (SelectableItem) iterator.next();
			this.addItem(child);
		}
	}
	
	/**
	 * Returns a new list, so changes to it do not alter the content's children.
	 */
	public ArrayList getChildren() {
		ArrayList result = new ArrayList();
		
		ArrayList l = this.content.children();
		for (Iterator iterator = l.iterator(); iterator.hasNext();) {
			result.add((SceneObject) iterator.next());
		}
		
		return result;
	}
	
	/**
	 * Clears the list passed to assignPositions itself, since only the reference was stored.
	 */
	@Override
	public void destroy() {
		if (this.positions != null) {
			this.positions.clear();
		}
		this.listener = null;
		this.dragOffset = null;
		super.destroy();
	}

	/**
	 * New items take consecutive positions from index; relayoutFrom then renumbers and tweens
	 * everything from there on, e.g. two items inserted at 3 among five take 3 and 4, and the old
	 * 3 and 4 become 5 and 6.
	 */
	public void insertItems(ArrayList items, int index) {
		int i = index;
		for (Iterator iterator = items.iterator(); iterator.hasNext(); i++) {
			SelectableItem c = (SelectableItem) iterator.next();
			c.mouseEnabled(false);
			c.removeFromParent();
			this.content.addChildAt(c, i);
			c.setIndex(i);
			this.listener.onItemInserted(c);
		}

		this.relayoutFrom(index);
	}

	public void addItem(SelectableItem child) {
		child.mouseEnabled(false);
		// An item attached elsewhere has its position converted into content space before it is
		// detached; it then joins at the end with no tween.
		if (child.parent() != null) {
			this.content.globalToLocal(child.position());
			child.removeFromParent();
		}
		this.content.addChild(child);
		child.setIndex(this.content.numChildren() - 1);
	}

	/**
	 * Later items shift down one index and tween to their new slots; the removed item's old index
	 * is returned.
	 */
	public int removeChildAndRelayout(SelectableItem child) {
		int index = child.getIndex();
		this.content.removeChild(child);
		this.relayoutFrom(index);

		return index;
	}

	/**
	 * The child takes the smallest of index and its own index.
	 */
	public void placeItem(int index, SelectableItem child) {
		moveTo(child, Math.min(index, child.getIndex()));
	}

	/**
	 * Returns true when the point lies past a bound and the listener accepts the edge.
	 */
	public boolean dropChild(SelectableItem child, float globalX, float globalY,
			boolean xUnbounded, boolean yUnbounded) {
		return tryMove(child, globalX, globalY, xUnbounded, yUnbounded);
	}

	public void moveChild(SelectableItem child, float globalX, float globalY) {
		tryMove(child, globalX, globalY);
	}

	public Number3d getPosition(int index) {
		return (Number3d) positions.get(index);
	}

	public boolean tryMove(SelectableItem child, float globalX, float globalY) {
		return this.tryMove(child, globalX, globalY, false, false);
	}

	/**
	 * A slot's hit box spans pos.x + hitMinX to pos.x + hitMaxX and pos.y + hitMinY to pos.y +
	 * hitMaxY, e.g. a slot at x 100 with -40 and 40 accepts x between 60 and 140.
	 */
	public boolean tryMove(SelectableItem child, float globalX, float globalY,
			boolean xUnbounded, boolean yUnbounded) {

		int minXMoveX = (int) com.peldevia.launcher3d.manager.layout.IconConfig.DrawerSizes.hitMinX;
		int minXMoveY = (int) com.peldevia.launcher3d.manager.layout.IconConfig.DrawerSizes.hitMinY;
		int maxXMoveX = (int) com.peldevia.launcher3d.manager.layout.IconConfig.DrawerSizes.hitMaxX;
		int maxXMoveY = (int) com.peldevia.launcher3d.manager.layout.IconConfig.DrawerSizes.hitMaxY;

		int fromIndex = child.getIndex();

		float[] rp = MathUtils.toScenePoint(globalX, globalY);
		float rx = rp[0];
		float ry = rp[1];

		// edges are checked on the scene point, slots relative to the content origin
		float localX = rx - this.dragOffset.x;
		float localY = ry - this.dragOffset.y;

		// Edge tests use the scene point before any slot test and return the listener's answer.
		if (this.bounded) {
			if (!xUnbounded) {
				if (rx > rightBoundX) {
					return this.listener.onEdge(5);
				}
				if (rx < leftBoundX) {
					return this.listener.onEdge(-4);
				}
			}

			if (!yUnbounded) {
				if (ry > upperBoundY) {
					return this.listener.onEdge(-2);
				}
				if (ry < lowerBoundY) {
					return this.listener.onEdge(-3);
				}
			}
		}

		int xIndex = 0;
		int n = this.content.numChildren();
		
		// The loop runs to n inclusive so the slot after the last item also counts; the first slot
		// other than the child's own triggers a move, and a point in the child's own slot keeps
		// the loop going.
		for (int i = 0; i < n + 1; i++) {
			Number3d pos = (Number3d) positions.get(i);

			float minx = minXMoveX + pos.x;
			float maxx = minXMoveY + pos.y;
			float miny = maxXMoveX + pos.x;
			float maxy = maxXMoveY + pos.y;

			if (localX > minx && localX < miny && localY > maxx && localY < maxy) {
				xIndex = i;
				if (fromIndex != xIndex) {
					this.moveTo(child, xIndex);
					return false;
				}
			}
		}
		// Reached when no move happened; the listener's answer is ignored.
		this.listener.onEdge(-1);
		return false;
	}

	/**
	 * The child takes toIndex, and the content children at list positions start to start + count -
	 * 1 take i + offset and tween, e.g. moving 5 to 2 gives the children at 2, 3 and 4 the indices
	 * 3, 4 and 5; the list order itself stays the same.
	 */
	public void moveTo(SelectableItem child, int toIndex) {
		int fromIndex = child.getIndex();
		int start = Math.min(fromIndex, toIndex);
		int count = Math.abs(fromIndex - toIndex);
		
		child.setIndex(toIndex);
		int offset = fromIndex > toIndex ? 1 : 0;
		for (int i = start; i < start + count; i++) {
			SelectableItem it = (SelectableItem) this.content.children().get(i);
			it.setIndex(i + offset);
			this.animateToSlot(it);
		}
	}

	/**
	 * Renumbers by list position like relayoutFrom(int), but the except object is not animated.
	 */
	void relayoutFrom(int startIndex, SceneObject except) {
		int n = this.content.children().size();
		for (int i = startIndex; i < n; i++) {
			SelectableItem c = (SelectableItem) this.content.children().get(i);
			c.setIndex(i);
			if (except != c) {
				this.animateToSlot(c);
			}
		}
	}

	void relayoutFrom(int startIndex) {
		int n = this.content.children().size();
		for (int i = startIndex; i < n; i++) {
			SelectableItem c = (SelectableItem) this.content.children().get(i);
			c.setIndex(i);
			this.animateToSlot(c);
		}
	}

	/**
	 * The listener hears about the new slot first; visible items tween there over 300, hidden ones
	 * jump.
	 */
	private void animateToSlot(SelectableItem c) {
		Number3d pos = this.getPosition(c.getIndex());
		this.listener.onItemPositioned(c, pos);
		if(c.visible()) {
			Tween tween = new Tween();
			tween.setX(pos.x);
			tween.setY(pos.y);
			TweenManager.addTween(c);
			TweenManager.startTween(c, 300, tween);
		} else {
			c.position().x = pos.x;
			c.position().y = pos.y;
		}
		
	}

	/**
	 * The origin is refreshed before the listener runs, so later tryMove calls measure from where
	 * the content now is.
	 */
	public void onChildDropped(SelectableItem c) {
		this.updateDragOrigin();
		this.listener.onItemDropped(c);
	}

	public void onChildSelected(SelectableItem c) {
		this.listener.onItemSelected(c);
	}

	public boolean onChildRemoved(SelectableItem c) {
		this.removeChildAndRelayout(c);
		this.listener.onItemRemoved(c);
		return true;
	}
	
	/**
	 * Converts the content's local origin into global coordinates in place.
	 */
	public void updateDragOrigin() {
		this.dragOffset.x = 0;
		this.dragOffset.y = 0;
		this.dragOffset.z = 0;
		this.content.localToGlobal(this.dragOffset);
	}

	/**
	 * The handle methods forward to the on hooks, which are empty here.
	 */
	public void handleClick(MotionEvent e) {
		onClick(e);
	}

	public void handleLongPress(MotionEvent e) {
		onDown(e);
	}

	public void handleCancel(MotionEvent e) {
		onRelease(e);
	}

	/**
	 * Comes with the tap-up, so a tap presses the item under the finger.
	 */
	public void handleMove(MotionEvent e) {
		onPress(e);
	}

	public void onRelease(MotionEvent e) {
		
	}

	public void onPress(MotionEvent e) {
		
	}

	public void onDown(MotionEvent e) {
		
	}

	public void onClick(MotionEvent e) {
		
	}

	/**
	 * Returns the first child in content order whose collision test passes, or null when none
	 * does.
	 */
	public SelectableItem findTouchedChild(MotionEvent e) {
		SelectableItem result = null;

		float[] p = MathUtils.getTouchPoint(e);
		float x = p[0];
		float y = p[1];

		ArrayList l = this.content.children();
		for (Iterator iterator = l.iterator(); iterator.hasNext();) {
			SceneObject c = (SceneObject) iterator.next();
			if (c.calTouchCollision(x, y)) {
				return (SelectableItem) c;
			}
		}

		return result;
	}
	
}
