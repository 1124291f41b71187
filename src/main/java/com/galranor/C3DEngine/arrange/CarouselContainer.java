/*
 * Lays out adapter-supplied items in a grid of pages that scroll horizontally, and keeps attached
 * only the items whose slots overlap the visible page. setSize derives columns, rows and gaps per
 * page, and one ItemHolder per item index stores that item's slot offset in content coordinates.
 * While animating, each update call eases content toward targetX, detaches every item, reattaches
 * those whose display tag already matches a visible index and asks the adapter for the rest.
 * invalidate marks the data dirty so the next update resizes the holder list; the touch and arrow
 * listeners drive scrolling through targetX, dragging and the page methods.
 */
package com.galranor.C3DEngine.arrange;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.PositionNumber3d;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class CarouselContainer extends Container3d {

	/**
	 * Shared by every instance: each update moves content by this fraction of the remaining
	 * distance, and the listeners set 0.3 while scrolling, 0.1 for arrow clicks and 0.15
	 * otherwise.
	 */
	public static float easeFactor = 0.15f;
	private ItemAdapter adapter;
	ItemListener itemListener;

	private float pageWidth;

	private float height;
	private float innerWidth;
	private float innerHeight;

	private float gapX;
	private float gapY;

	private int columns;

	private int rows;

	private int itemsPerPage;
	GridMesh prevArrow;
	GridMesh nextArrow;
	TextureElement arrowTexture;
	int pageCount;
	private int itemCount = 0;
	private float paddingX = 0;
	private float paddingY = 0;
	/**
	 * Content x ranges from minScroll, which is -(pageCount - 1) * pageWidth clamped to at most 0,
	 * up to maxScroll, which is 0.
	 */
	float minScroll = 0;

	float maxScroll = 0;

	float targetX = 0;
	int currentPage = -1;
	boolean dragging = false;
	/**
	 * Set by invalidate and cleared by updateItemCount once it has re-read the adapter count.
	 */
	private boolean dirty = false;
	Number3d touchPoint = new Number3d();

	/**
	 * Detached items available for reuse; each keeps the display tag of the index it last showed
	 * unless invalidate set it to -1.
	 */
	private ArrayList freeItems = new ArrayList();

	/**
	 * missingIndices and visibleIndices are scratch lists that update fills and empties within one
	 * pass.
	 */
	private ArrayList missingIndices = new ArrayList();

	private ArrayList visibleIndices = new ArrayList();

	/**
	 * Items detached this frame; those not reattached are handed to adapter.recycleItem by
	 * releasePending.
	 */
	private ArrayList pendingRecycle = new ArrayList();

	private float itemWidth;

	private float itemHeight;

	/**
	 * One holder per item index, kept at itemCount entries by updateItemCount; holderPool keeps
	 * removed holders for reuse.
	 */
	private ArrayList holders;

	private ArrayList holderPool;

	Container3d arrowLayer;

	private Container3d viewport;

	Container3d content;

	public CarouselContainer(float width, float height, float paddingX,
			float paddingY, float itemWidth, float itemHeight) {

		this.paddingX = paddingX;
		this.paddingY = paddingY;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;

		holders = new ArrayList();
		holderPool = new ArrayList();

		arrowLayer = new Container3d();

		viewport = new Container3d();
		content = new ContentLayer(this);
		viewport.addChild(content);
		super.addChild(viewport);
		super.addChild(arrowLayer);
		viewport.setMouseEventListener(new ContentTouchListener(this, viewport));
		// initArrows must run before setSize, which positions prevArrow and nextArrow, and holders
		// must already exist because setSize lays them out.
		initArrows();
		setSize(width, height);
	}

	public void setBounds(float left, float top, float right, float bottom) {
		// Off the GL thread the resize is posted as a SetBoundsTask instead of being applied at
		// once.
		if (SceneRenderer.isGlThread()) {
			setSize(right - left, bottom - top);
		} else {
			Runnable task = new SetBoundsTask(this, right, left, bottom, top);
			EngineState.getListener().post(task);
		}
	}

	public Container3d getViewport() {
		return viewport;
	}

	final void setSize(float width, float height) {
		pageWidth = width;
		this.height = height;
		viewport.setAABBPX(-pageWidth / 2f, -this.height / 2f, 0, pageWidth / 2f, this.height / 2f,
				1);
		prevArrow.position().x = -pageWidth / 2f + prevArrow.getWidth();
		nextArrow.position().x = pageWidth / 2f - prevArrow.getWidth();
		innerWidth = pageWidth - paddingX * 2f;
		innerHeight = this.height - paddingY * 2f;
		// Example: width 400, paddingX 20 and itemWidth 100 give innerWidth 360, 3 columns and
		// gapX (360 - 300) / 2 = 30; a space too small for one item still yields 1.
		columns = (int) (innerWidth / itemWidth);
		rows = (int) (innerHeight / itemHeight);
		columns = columns < 1 ? 1 : columns;
		rows = rows < 1 ? 1 : rows;
		itemsPerPage = columns * rows;
		// A single column or row gets no gap, which also avoids dividing by zero.
		gapX = columns == 1 ? 0 : (innerWidth - (columns * itemWidth)) / (columns - 1);
		gapY = rows == 1 ? 0f : (innerHeight - (rows * itemHeight)) / (rows - 1);
		updatePageCount();
		// Slot offsets depend on the new grid, so every existing holder is laid out again.
		for (int i = 0; i < holders.size(); i++) {
			layoutHolder(i, (ItemHolder) holders.get(i));
		}
		invalidate();
	}

	/**
	 * Only stored: columns, rows and gaps are recomputed from it only by the next setSize.
	 */
	public void setItemSize(float itemWidth, float itemHeight) {
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

	private void updatePageCount() {
		int size = holders.size();
		// Ceiling division: 7 holders at 3 per page give 7 / 3 + 1 = 3 pages and minScroll -2 *
		// pageWidth; 0 holders give 0 pages and a positive minScroll that is clamped to 0.
		pageCount = size % itemsPerPage == 0 ? size / itemsPerPage : size / itemsPerPage + 1;

		maxScroll = 0;
		minScroll = -pageCount * pageWidth + pageWidth;
		minScroll = minScroll > 0 ? 0 : minScroll;
		alignToPage();
	}

	final void alignToPage() {
		// Rounds to the nearest page, whose offset is -page * pageWidth: with pageWidth 400, x =
		// -250 gives -450 / 400 truncated to -1, page 1, while x = -150 gives page 0; the result
		// is clamped, to 0 as well when pageCount is 0.
		int targetPage = -(int) ((content.position().x - pageWidth / 2) / pageWidth);
		targetPage = targetPage > pageCount - 1 ? pageCount - 1 : targetPage;
		targetPage = targetPage < 0 ? 0 : targetPage;

		goToPage(targetPage);
	}

	private void goToPage(int pageIndex) {
		if (pageIndex != currentPage) {
			currentPage = pageIndex;

		}
		// Arrows, targetX and animation are refreshed even when the page is unchanged, which lets
		// alignToPage pull dragged content back to its current page.
		updateArrows();

		targetX = -currentPage * pageWidth;
		content.setAnimationObjectState(true);
	}

	public void setContentPosition(float x, float y) {
		PositionNumber3d pos = content.position();
		// arrowLayer is not inside content, so it is given the same x and y separately.
		arrowLayer.position().x = x;
		pos.x = x;
		pos = content.position();
		arrowLayer.position().y = y;
		pos.y = y;
	}

	public void setAdapter(ItemAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void reset() {
		itemCount = 0;
		resetScroll();
		recycleChildren();
	}

	public void recycleChildren() {
		SceneObject child;
		while (!content.children().isEmpty()) {
			child = content.removeChildAt(0);
			// Each detached item is both free for reuse and pending recycle until update either
			// reattaches it or releases it to the adapter.
			freeItems.add(child);
			pendingRecycle.add(child);
		}
	}

	public void setItemListener(ItemListener listener) {
		itemListener = listener;
	}

	@SuppressWarnings("unchecked")
	public void invalidate() {
		// With tags at -1 no item matches a visible index by its old tag, so the next update asks
		// adapter.getView again for every visible item.
		dirty = true;
		if (adapter != null) {
			SceneObject item;
			ArrayList all = content.children();
			for (int i = 0, lens = all.size(); i < lens; i++) {
				item = (SceneObject) all.get(i);
				item.setDisplayTag(-1);
			}

			all = freeItems;
			for (int i = 0, lens = all.size(); i < lens; i++) {
				item = (SceneObject) all.get(i);
				item.setDisplayTag(-1);
			}
		}
	}

	public void resetScroll() {
		goToPage(0);
		content.position().x = targetX;
	}

	private void updateItemCount() {
		// Runs only after invalidate and with an adapter; it grows or shrinks holders to the
		// adapter count and restarts the animation so update rebinds items this frame.
		if (dirty && adapter != null) {
			dirty = false;
			itemCount = adapter.getCount();

			if (holders.size() < itemCount) {
				int addCount = itemCount - holders.size();
				for (int i = 0; i < addCount; i++) {
					addHolder();
				}
			} else if (holders.size() > itemCount) {
				int delCount = holders.size() - itemCount;
				for (int i = 0; i < delCount; i++) {
					removeLastHolder();
				}
			}
			updatePageCount();
			content.setAnimationObjectState(true);
		}
	}

	private void addHolder() {
		int index = holders.size();
		ItemHolder holder;
		if (holderPool.isEmpty()) {
			holder = new ItemHolder(this);
		} else {
			holder = (ItemHolder) holderPool.remove(0);
		}
		layoutHolder(index, holder);
		holders.add(holder);
	}

	private void removeLastHolder() {
		ItemHolder holder = (ItemHolder) holders.remove(holders.size() - 1);
		holderPool.add(holder);
	}

	private void layoutHolder(int i, ItemHolder holder) {
		// Example with 3 columns and 2 rows, gapX 30, itemWidth 100, innerWidth 360 and pageWidth
		// 400: index 7 is page 1, column 1, row 0, so x = 130 - 130 + 400 = 400, the center of
		// page 1.
		int page = i / itemsPerPage;
		int indexInPage = i - (page * itemsPerPage);
		int col = indexInPage % columns;
		int row = indexInPage / columns;
		float x = 0;
		if (columns == 1) {
			x = page * pageWidth;
		} else {
			x = col * (gapX + itemWidth) + (-innerWidth / 2 + itemWidth / 2) + page * pageWidth;
		}
		float y = 0;
		// With one row the item is centered vertically at y 0; otherwise row 0 touches the top of
		// the inner area and each further row is gapY + itemHeight lower.
		if (rows < 2) {
			y = innerHeight / 2;
		} else {
			y = itemHeight / 2f;
		}
		y = innerHeight / 2 - y - row * (gapY + itemHeight);
		holder.setOffset(x, y);
	}

	private void copyHolderPosition(int index, SceneObject item) {
		ItemHolder holder = (ItemHolder) holders.get(index);
		item.position().x = holder.offsetX;
		item.position().y = holder.offsetY;
	}

	private void attachItem(int index, SceneObject oldItem) {
		// The tag links the item to its index: update matches free items by it and
		// ContentTouchListener finds the pressed item by it.
		oldItem.setDisplayTag(index);
		content.addChild(oldItem);
		copyHolderPosition(index, oldItem);
	}

	final void nextPage() {
		// On the last page, as on the first page in previousPage, the content is re-snapped
		// instead of moved.
		if (currentPage < pageCount - 1) {
			goToPage(currentPage + 1);
		} else {
			alignToPage();
		}
	}

	final void previousPage() {
		if (currentPage > 0) {
			goToPage(currentPage - 1);
		} else {
			alignToPage();
		}
	}

	// Maps a point in content coordinates to an item index, or -1 if none.
	final int indexAt(float x, float y) {
		float tx;
		float ty;
		// tx shifts x so page 0 spans 0 to pageWidth; ty is at most 0 inside the page and is
		// negated to count rows downward.
		tx = x + pageWidth / 2f;
		ty = y - (height / 2f);
		// Example with pageWidth 400, paddingX 20, itemWidth 100 and gapX 30: x = 250 gives tx
		// 450, page 1 and column (50 - 20) / 130 truncated to 0.
		int col = (int) ((tx % pageWidth - paddingX) / (itemWidth + gapX));
		int row = -(int) ((ty - paddingY) / (itemHeight + gapY));
		// Column and row are clamped into the grid, so padding and gaps map to the nearest slot;
		// only an index past the last item gives -1.
		col = col > columns - 1 ? columns - 1 : col < 0 ? 0 : col;
		row = row > rows - 1 ? rows - 1 : row < 0 ? 0 : row;
		int max = itemCount - 1;
		int page = (int) (tx / pageWidth);
		page = page < 0 ? 0 : page;
		int index = col + row * columns + page * itemsPerPage;
		if (index > max) {
			index = -1;
		} else if (index < 0) {
			index = -1;
		}
		return index;
	}

	private void initArrows() {
		if (SceneRenderer.isGlThread()) {
			// On the GL thread the texture loads now; prevArrow shows the same texture turned 180
			// degrees.
			arrowTexture = MathUtils.loadTexture(R.drawable.scrollcontainer_arrow);
			prevArrow = new GridMesh(24 * ScreenLayout.scale, 45 * ScreenLayout.scale, false);
			prevArrow.rotation().z = 180;
			prevArrow.textures().addElement(arrowTexture);
			DragManager.addDraggable(prevArrow, DragManager.dragType);

			nextArrow = new GridMesh(24 * ScreenLayout.scale, 45 * ScreenLayout.scale, false);
			nextArrow.textures().addElement(arrowTexture);
			DragManager.addDraggable(nextArrow, DragManager.dragType);

			prevArrow.calAABB(3f, 3f, 1f);
			nextArrow.calAABB(3f, 3f, 1f);

		} else {
			// Off the GL thread both arrows start at size 0 with no texture.
			prevArrow = new GridMesh(0, 0, false);
			prevArrow.rotation().z = 180;
			DragManager.addDraggable(prevArrow, DragManager.dragType);

			nextArrow = new GridMesh(0, 0, false);
			DragManager.addDraggable(nextArrow, DragManager.dragType);

			// Texture and size are applied later on the GL thread.
			Runnable task = new ArrowLoadTask(this);
			EngineState.getListener().post(task);
		}
		PrevArrowListener prevTouchListener = new PrevArrowListener(this, prevArrow);
		prevArrow.setMouseEventListener(prevTouchListener);

		NextArrowListener nextTouchListener = new NextArrowListener(this, nextArrow);
		nextArrow.setMouseEventListener(nextTouchListener);
	}

	private void releasePending() {
		if (adapter != null) {
			// Runs after matching items were reattached, so only items still detached reach
			// adapter.recycleItem; the list is cleared even without an adapter.
			for (int i = 0, lens = pendingRecycle.size(); i < lens; i++) {
				SceneObject item = (SceneObject) pendingRecycle.get(i);
				item.setDisplayTag(-1);
				adapter.recycleItem(item);
			}
		}
		pendingRecycle.clear();
	}

	// Eases the content toward the target page and rebinds the items that overlap the viewport.
	public void update() {
		// Holders must match the adapter count before their slots are read below.
		updateItemCount();
		if (content.getAnimationObjectState()) {
			// Drops the previous frame's leftovers before this frame detaches the children again.
			pendingRecycle.clear();
			// Example with easeFactor 0.15, targetX -400 and x 0: x becomes -60, then -111, and so
			// on until within 0.1, where it snaps exactly; while dragging the animation never
			// stops.
			content.position().x += (targetX - content.position().x) * easeFactor;
			if (!dragging && Math.abs(content.position().x - targetX) < 0.1f) {
				content.position().x = targetX;
				content.setAnimationObjectState(false);
			}
			recycleChildren();
			if (adapter != null && itemCount > 0) {
				int max = itemCount - 1;
				float x = content.position().x;
				// Example: x = -500 with pageWidth 400, paddingX 20, itemWidth 100 and gapX 30
				// gives page 1 and column (100 - 20) / 130 truncated to 0, the first column that
				// can be on screen.
				int page = (int) (-x / pageWidth);
				page = page < 0 ? 0 : page;
				int col = (int) ((-x % pageWidth - paddingX) / (itemWidth + gapX));

				if (page * itemsPerPage + col > max) {
					return;
				}

				col = col < 0 ? 0 : col > columns - 1 ? columns - 1 : col;
				int xOffsetIndex = page * itemsPerPage;

				// Scans from that column to the end of its page; unless that ran past the last
				// item, the first col + 1 columns of the next page can also overlap and are
				// scanned too.
				boolean hitBounds = collectVisible(col, columns, xOffsetIndex, max);
				if (!hitBounds) {
					int nextPageColumns = (col + columns) - columns;
					nextPageColumns += 1;
					xOffsetIndex += itemsPerPage;
					collectVisible(0, nextPageColumns, xOffsetIndex, max);
				}

				SceneObject item;
				int index;
				ArrayList displayedIndices = visibleIndices;
				// An item already carrying this index needs no adapter call: it is reattached and
				// taken off both the free and the pending lists.
				for (int i = 0, lens = displayedIndices.size(); i < lens; i++) {
					index = (Integer) displayedIndices.get(i);
					item = null;
					Iterator iter = freeItems.iterator();
					while (iter.hasNext()) {
						SceneObject freeItem = (SceneObject) iter.next();
						if (freeItem.getDisplayTag() == index) {
							item = freeItem;
							break;
						}
					}
					if (item != null) {
						attachItem(index, item);
						pendingRecycle.remove(item);
						freeItems.remove(item);
					} else {
						missingIndices.add(index);
					}
				}
				releasePending();
				// Each remaining index gets a view from the adapter, which receives a free item to
				// reuse when one exists.
				for (int j = 0, lens = missingIndices.size(); j < lens; j++) {
					index = (Integer) missingIndices.get(j);
					if (!freeItems.isEmpty()) {
						item = (SceneObject) freeItems.remove(0);
						item = adapter.getView(index, item);
						attachItem(index, item);
					} else {
						item = adapter.getView(index, null);
						attachItem(index, item);
					}
				}
				missingIndices.clear();
				visibleIndices.clear();

			} else {
				// With no adapter or no items, every item just detached is released.
				releasePending();
			}
		}
	}

	// Collects indices of items overlapping the viewport; returns true when a column's first row is past the last item.
	private boolean collectVisible(int start, int end, int xOffsetIndex, int max) {
		int itemIndex;
		boolean hitBounds = false;
		for (int i = start; i < end; i++) {
			for (int j = 0; j < rows; j++) {
				// Row j of column i on the page that starts at xOffsetIndex, in the same row-major
				// order as layoutHolder.
				itemIndex = xOffsetIndex + i + (columns * j);

				if (itemIndex > max) {
					// An empty row 0 means this column and all later ones are empty, so the scan
					// stops; empty deeper rows are skipped.
					if (j == 0) {
						return true;
					}
				} else {
					ItemHolder holder = (ItemHolder) holders.get(itemIndex);
					// Holder offset plus scroll gives the slot center in viewport space; the slot
					// is kept when its width overlaps -pageWidth / 2 to pageWidth / 2.
					float x = holder.offsetX + content.position().x;

					if (x - itemWidth / 2 < pageWidth / 2
							&& x + itemWidth / 2 > -pageWidth / 2) {
						visibleIndices.add(itemIndex);
					}
				}
			}
		}
		return hitBounds;
	}

	private void updateArrows() {
		// With one page or none both arrows are hidden.
		if (pageCount > 1) {
			if (currentPage > 0) {
				showArrow(prevArrow);
			} else {
				hideArrow(prevArrow);
			}
			if (currentPage < pageCount - 1) {
				showArrow(nextArrow);
			} else {
				hideArrow(nextArrow);
			}
		} else {
			hideArrow(prevArrow);
			hideArrow(nextArrow);
		}
	}

	private void showArrow(GridMesh arrow) {
		if (arrow.parent() == null) {
			arrowLayer.addChild(arrow);
		}
		// Fades in over 250 only when not fully opaque, first stopping any running tween on the
		// arrow, such as a fade-out.
		if (arrow.alpha() != 255) {
			Tween tween = new Tween();
			tween.alpha(255);
			TweenManager.stopTween(arrow);
			TweenManager.startTween(arrow, 250, tween);
		}
		arrow.mouseEnabled(true);
	}

	private void hideArrow(GridMesh arrow) {
		// The fade-out runs only while the arrow is attached, and ArrowRemoveListener detaches it
		// at the end; input is disabled at once.
		if (arrow.parent() != null) {
			Tween removeTween = new ArrowRemoveListener(this, arrow);
			removeTween.alpha(0);
			TweenManager.stopTween(arrow);
			TweenManager.startTween(arrow, 250, removeTween);
		}
		arrow.mouseEnabled(false);
	}

}
