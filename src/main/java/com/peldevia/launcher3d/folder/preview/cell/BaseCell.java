/*
 * A drawer cell pairs a square preview tile, supplied through setContent, with an indexed grid of
 * app items, both inside one inner container. Adding or removing items re-measures the cell and
 * asks a LayoutContainer parent to lay out again. onLayout places the tile and grid by index and
 * derives the height, lowest tile Y and scroll range. Each frame, onDrawStart keeps the tile at
 * the screen top while the cell scrolls and moves the tile's divider offset, which lock, unlock
 * and fadeOut switch between easing and direct setting. Layout and drawing read contentView
 * without a null check, so setContent must come first.
 */
package com.peldevia.launcher3d.folder.preview.cell;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.LayoutContainer;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.allapps.drawer.AppDrawer;
import com.peldevia.launcher3d.allapps.drawer.IndexedGridLayout;
import com.peldevia.launcher3d.folder.preview.view.PreviewBase;
import static com.peldevia.launcher3d.manager.layout.IconConfig.DrawerSizes;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.ArrayList;

/**
 * Basic UI Unit
 * 
 */
public class BaseCell extends LayoutContainer {

	/**
	 * Holds both the tile and the grid, so they move together as this cell's one direct child.
	 */
	private Container3d container;

	// Layout

	private float topMargin;
	private float sideMargin;
	/**
	 * Cell origin's last global Y, refreshed by getScrollOffset and getContentTop.
	 */
	private float globalY;
	/**
	 * Lowest local Y the tile may reach, set in onLayout; onDrawStart clamps the tile to it.
	 */
	private float minY;
	/**
	 * Tile's resting local Y, set in setContent and restored by resetPosition.
	 */
	private float baseY;
	/**
	 * baseY minus minY; used as the divider offset while the cell is not scrolled.
	 */
	private float scrollRange;
	/**
	 * While true, onDrawStart eases the divider toward zero and keeps animating set.
	 */
	private boolean locked;
	/**
	 * When true, onDrawStart eases the divider offset toward its target instead of setting it
	 * directly.
	 */
	private boolean animating;

	private float gap;
	/**
	 * Compared with AppDrawer.MODE_HOME to choose which side the tile sits on.
	 */
	private int index;

	private AppDrawer folder;
	private PreviewBase contentView;
	private IndexedGridLayout list;

	public BaseCell(AppDrawer folder) {
		super();
		topMargin = ScreenLayout.scaleValue(20);
		sideMargin = ScreenLayout.scaleValue(20);
		locked = false;
		animating = false;

		this.folder = folder;
		gap = ScreenLayout.scaleValue(50);
		container = new Container3d();
		list = new IndexedGridLayout();
		// The grid rests one gap below the origin; fadeOut tweens it back to this same Y.
		list.position().y = -gap;
		list.setSpacing(DrawerSizes.SPACING_X, DrawerSizes.SPACING_Y);
		container.addChild(list);
		addChild(container);
	}

	public AppDrawer getFolder() {
		return folder;
	}

	public Container3d getContainer() {
		return container;
	}

	public void setContent(PreviewBase content) {
		this.contentView = content;
		// With HEIGHT 138 and scaled margin and gap of 20 and 50, this gives -69 - 20 - 50 = -139,
		// kept as baseY.
		content.position().y = baseY = -PreviewBase.HEIGHT / 2 - topMargin
				- gap;
		container.addChild(content);
	}

	// Re-measures the cell and asks the parent to lay out again if the height changed
	private void updateHeight() {
		// The old height is read first so the comparison can tell whether measuring changed it.
		float height = getLayoutHeight();
		measure((int) getLayoutWidth(), 0);
		if (height != getLayoutHeight() && parent() != null
				&& parent() instanceof LayoutContainer) {
			((LayoutContainer) parent()).requestLayout();
		}
	}

	public void addItem(AppInfo child) {
		list.addChild(child);
		updateHeight();
	}

	/**
	 * Each element must be an AppInfo or the cast throws; the height is measured once for the
	 * whole batch.
	 */
	public void addItems(ArrayList<?> children) {
		for (Object o : children) {
			AppInfo item = (AppInfo) o;
			list.addChild(item);
		}
		updateHeight();
	}

	public void removeItem(AppInfo child) {
		list.removeChild(child);
		updateHeight();

		// Once the last item is gone, the cell asks its drawer to drop it and detaches the tile's
		// content.
		if (list.numChildren() == 0) {
			folder.removeItem(this);
			contentView.getContent().removeFromParent();
		}
	}

	public boolean containsItem(AppInfo item) {
		return list.children().contains(item);
	}

	/**
	 * Removes from the end; it does not re-measure, and TitleCell.bind follows it with addItems,
	 * which does.
	 */
	public void clearItems() {
		while (!list.children().isEmpty()) {
			list.removeChildAt(list.numChildren() - 1);
		}
	}

	public int getItemCount() {
		return list.numChildren();
	}

	public SceneObject getIcon() {
		return contentView.getContent();
	}

	/**
	 * If the content is still in its tile, its global position is read first and written back
	 * after removal, so its position then holds global coordinates; otherwise it is only removed.
	 */
	public SceneObject detachIcon() {
		Number3d.TEMPNUMBER3D.reset();
		SceneObject content = contentView.getContent();
		if (content.parent() == contentView) {
			content.localToGlobal(Number3d.TEMPNUMBER3D);
			content.removeFromParent();
			content.position().setAllFrom(Number3d.TEMPNUMBER3D);
		} else {
			content.removeFromParent();
		}
		return content;
	}

	/**
	 * Reverses detachIcon: treats the content's position as global, converts it into the tile's
	 * local space and reparents it, so it stays in place.
	 */
	public void attachIcon() {
		SceneObject content = contentView.getContent();
		Number3d.TEMPNUMBER3D.setAllFrom(content.position());
		contentView.globalToLocal(Number3d.TEMPNUMBER3D);
		content.removeFromParent();
		contentView.addChild(content);
		content.position().setAllFrom(Number3d.TEMPNUMBER3D);
	}

	/**
	 * Setting animating too makes onDrawStart ease the divider to zero; after unlock it eases back
	 * and clears animating once within 0.1 of its target.
	 */
	public void lock() {
		locked = true;
		animating = true;
	}

	public void unlock() {
		locked = false;
	}

	/**
	 * resetState sets the divider to 0 and fades the tile content in; the grid drops to
	 * transparent, AppDrawer.scale below its rest Y, then tweens back over 750 ms.
	 */
	public void fadeOut() {
		animating = true;

		contentView.resetState();

		list.alpha(0);
		list.position().y = -gap - AppDrawer.scale;

		Tween tween = new Tween();
		tween.setTargetAlpha(255);
		tween.setY(-gap);
		tween.setEasing(TweenEase.SMOOTH);
		TweenManager.stopTween(list);
		TweenManager.startTween(list, 750, tween);
	}

	/**
	 * MODE_HOME places the preview at the left edge with the list to its right. Any other index puts
	 * the preview at the right edge and starts the list at the left margin.
	 */
	public void moveTo(int index, boolean animated) {
		// Stored first because computeX and computeListX read it.
		this.index = index;
		if (contentView != null) {
			float newX = computeX();
			// Stopping any running tween keeps it from fighting the new tween or the direct set.
			TweenManager.stopTween(contentView);
			if (animated) {
				Tween tween = new Tween();
				tween.setX(newX);
				tween.setEasing(TweenEase.SMOOTH);
				TweenManager.startTween(contentView, 500, tween);
			} else {
				contentView.position().x = newX;
			}
		}

		float newX = computeListX();
		TweenManager.stopTween(list);
		if (animated) {
			Tween tween = new Tween();
			tween.setX(newX);
			tween.setEasing(TweenEase.SMOOTH);
			TweenManager.startTween(list, 500, tween);
		} else {
			list.position().x = newX;
		}
	}

	public int getIndex() {
		return index;
	}

	public float computeX() {
		float width = getLayoutWidth();
		// With width 720 and HEIGHT 138, MODE_HOME gives -360 + 69 = -291, and any other index gives
		// 291.
		return index == AppDrawer.MODE_HOME ? -width / 2
				+ PreviewBase.HEIGHT / 2 : width / 2
				- PreviewBase.HEIGHT / 2;
	}

	private float computeListX() {
		float width = getLayoutWidth();
		// With width 720, HEIGHT 138 and margin 20, MODE_HOME gives -202, and any other index gives
		// -340.
		return index == AppDrawer.MODE_HOME ? -width / 2
				+ PreviewBase.HEIGHT + sideMargin
				: -width / 2 + sideMargin;
	}

	@Override
	public void onLayout(int width) {
		contentView.position().x = computeX();
		list.position().x = computeListX();
		// The grid gets the width left after the tile and one side margin.
		list.onMeasure((int) (width - PreviewBase.HEIGHT - sideMargin), 0);
		// For a grid spanning 300 with gap 50, this gives 300 + 50 + 50 = 400.
		int height = (int) (list.maxY() - list.minY() + gap + gap);
		// Height 400 and gap 50 give -350, letting the tile's centre sink to one gap above the
		// cell's bottom.
		minY = -height + gap;
		// With baseY -139 and minY -350 this is 211.
		scrollRange = baseY - minY;
		setLayoutHeight(height);
	}

	@Override
	public void onDrawStart() {
		super.onDrawStart();
		// Zero or negative; see getScrollOffset.
		float offset = getScrollOffset();
		if (animating) {
			float current = contentView.getOffset();
			// The scroll offset is zero or negative, so the unlocked target shrinks as the cell
			// scrolls up past the top bound.
			float target = locked ? 0 : scrollRange + offset;
			// Animate the divider
			if (Math.abs(target - current) < 0.1f) {
				contentView.setOffset(target);
				if (!locked)
					animating = false;
			} else {
				float diff = target - current;
				// Moves 20% of the remaining distance per frame: from 0 toward 200 it goes 40,
				// then 72.
				contentView.setOffset(current + diff * 0.2f);
			}
		} else {
			contentView.setOffset(scrollRange + offset);
		}
		// Adding the offset keeps the tile at the top bound while scrolling; the clamp below keeps
		// it within the cell.
		contentView.position().y = offset + baseY;
		if (contentView.position().y < minY) {
			contentView.position().y = minY;
		}
	}

	/**
	 * Tile's local Y plus the cell's global Y, which also refreshes globalY.
	 */
	public float getContentTop() {
		Number3d.TEMPNUMBER3D.reset();
		this.localToGlobal(Number3d.TEMPNUMBER3D);
		globalY = Number3d.TEMPNUMBER3D.y;
		return contentView.position().y
				+ globalY;
	}

	public float getContentX() {
		return contentView.position().x;
	}

	/**
	 * top is the global Y of the tile's edge when it sits at baseY. For top 500 and boundTop 400
	 * this returns -100, which onDrawStart adds to baseY so the tile stays at the bound.
	 */
	public float getScrollOffset() {
		Number3d.TEMPNUMBER3D.reset();
		this.localToGlobal(Number3d.TEMPNUMBER3D);
		globalY = Number3d.TEMPNUMBER3D.y;
		float top = Number3d.TEMPNUMBER3D.y + baseY
				+ PreviewBase.HEIGHT / 2;
		return top > ScreenLayout.boundTop ? ScreenLayout.boundTop
				- top : 0;
	}

	/**
	 * Subclasses release their content texture before calling this.
	 */
	public void resetPosition() {
		contentView.position().y = baseY;
	}
}
