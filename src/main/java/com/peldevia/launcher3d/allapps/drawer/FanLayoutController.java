/*
 * Arranges the host drawer's item icons along a circular arc and eases each icon toward a per-item
 * target on every frame, enlarging the one under the finger. layoutItems moves each cell's icon
 * into itemsLayer and computes rest and hover positions in pooled AnimSlot objects. It also fades
 * in a gradient indicator behind the icons. onTouchMove and scrollTo turn a touch height into
 * focusIndex, and applyFocus, called at the start of each draw, turns that into slot target
 * changes. hideItems clears laidOut so the per-frame easing steers icons back to their cells'
 * content positions, calling attachIcon on each cell once its icon settles. root leaves its parent
 * once the indicator is hidden and itemsLayer is empty.
 */
package com.peldevia.launcher3d.allapps.drawer;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GradientRect;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.guide.ObjectPool;
import com.peldevia.launcher3d.folder.preview.cell.BaseCell;

import java.util.ArrayList;

public class FanLayoutController {

	public static final float arcRadius = ScreenLayout.scaleValue(150);
	private Container3d root;
	private Container3d itemsLayer;
	private GradientRect indicator;
	private ObjectPool slotPool;
	ArrayList slots;
	ArrayList items;
	private AppDrawer host;
	private int focusIndex = -1;
	private int lastFocusIndex = -1;
	private float topY = 0;
	private float bottomY = 0;
	private float spacing = 0;

	public FanLayoutController(AppDrawer host) {
		this.host = host;
		root = new Container3d();
		items = new ArrayList();
		indicator = new GradientRect(0, 0);
		indicator.alpha(0);
		itemsLayer = new Container3d() {

			/**
			 * 每次Draw都会调用，动画效果的实现
			 */
			public void onDrawStart() {
				int n = numChildren();
				// Runs before the loop so targets changed by a new focus take effect in this same
				// frame.
				applyFocus();
				for (int i = 0; i < n; i++) {
					SceneObject item = getChildAt(i);
					if (item.getAnimationObjectState()) {
						// Child i is matched to slot i, which relies on layoutItems adding slots
						// and children in the same order.
						AnimSlot slot = (AnimSlot) slots.get(i);
						// X轴和Y轴的浮点数位置
						Number3d pos = slot.currentPos;
						// Outside the fan layout the target is rewritten every frame to the cell's
						// content position at scale 1, so icons travel back to their grid cells.
						if (laidOut == false) {
							BaseCell cell = (BaseCell) item.getTag();
							pos.x = cell.getContentX();
							pos.y = cell.getContentTop();
							slot.targetScale = 1;
						}
						// AnimTween
						item.position().x += (pos.x - item.position().x) * 0.26f;
						item.position().y += (pos.y - item.position().y) * 0.26f;
						item.scale().x += (slot.targetScale - item.scale().x) * 0.26f;
						item.scale().y = item.scale().x;

						// The object is only switched off once within 0.2 units and 0.01 scale;
						// its position is not snapped to the exact target.
						if (Math.abs(item.position().x - pos.x) < 0.2f
								&& Math.abs(item.position().y - pos.y) < 0.2f
								&& Math.abs(item.scale().x - slot.targetScale) < 0.01f) {
							// stop animation
							item.setAnimationObjectState(false);
							if (laidOut == false) {
								BaseCell cell = (BaseCell) item.getTag();
								// Queued rather than attached here so attachIcon runs in
								// onDrawEnd, after the child loop has finished.
								items.add(cell);
							}
						}
					}
				}
			}

			public void onDrawEnd() {
				// 完成之后显示Icon
				for (Object o : items) {
					BaseCell cell = (BaseCell) o;
					cell.attachIcon();
				}
				items.clear();
			}

			// Losing the last child lets removeIfEmpty detach root if the indicator has already
			// faded out.
			public boolean removeChild(SceneObject model) {
				boolean ret = super.removeChild(model);
				if (numChildren() == 0) {
					removeIfEmpty();
				}
				return ret;
			}
		};
		root.addChild(indicator);
		root.addChild(itemsLayer);

		slots = new ArrayList();
		slotPool = new ObjectPool() {
			@Override
			public Object createItem() {
				return new AnimSlot(FanLayoutController.this);
			}
		};
	}

	private void fadeInIndicator() {
		// The two gradient stops are swapped between MODE_HOME and the other modes, so the darker
		// 0xaa000000 stop sits at opposite ends.
		if (host.getMode() == AppDrawer.MODE_HOME) {
			indicator.setGradientColors(0xaa000000, 0x33000000);
		} else {
			indicator.setGradientColors(0x33000000, 0xaa000000);
		}
		indicator.visible(true);

		Tween tween = new Tween();
		tween.setTargetAlpha(255);
		// Stops any running indicator tween first so a fade still in progress does not compete
		// with this one.
		TweenManager.stopTween(indicator);
		TweenManager.startTween(indicator, 600, tween);
	}

	private void fadeOutIndicator() {
		Tween tween = new Tween() {
			@Override
			public void onTweenEnd() {
				// Hidden only when the fade completes, and then root may be removed if no icons
				// remain.
				indicator.visible(false);
				removeIfEmpty();
			}
		};
		tween.setTargetAlpha(0);
		TweenManager.stopTween(indicator);
		TweenManager.startTween(indicator, 600, tween);
	}

	/**
	 * Reached both from the fade-out end and from itemsLayer.removeChild, so root leaves only when
	 * the later of the two conditions is met.
	 */
	final void removeIfEmpty() {
		if (!indicator.visible()) {
			if (itemsLayer.numChildren() == 0) {
				root.removeFromParent();
			}
		}
	}

	public void layoutIndicator() {
		indicator.setHeight(ScreenLayout.screenHeight);
		indicator.setWidth(ScreenLayout.screenWidth);
	}

	public void onTouchMove(MotionEvent e) {
		// Turns the touch into an offset from the screen centre with the sign flipped: a touch at
		// halfHeight gives 0, and touches below the centre give negative values.
		scrollTo(0 - (e.getY() - ScreenLayout.halfHeight));
	}

	public void scrollTo(float y) {
		// n is the last valid item index.
		int n = (host.getItems()).size() - 1;
		// Rounds to the nearest item, as the fan is an arc and its gaps are not all equal: topY
		// 300, spacing 50, y 240 gives 1.2 + 0.5, so index 1. Results below 0 or past the last
		// item become -1.
		focusIndex = (int) ((topY - y) / spacing + 0.5f);
		if (focusIndex < 0) {
			focusIndex = -1;
		} else if (focusIndex > n) {
			focusIndex = -1;
		}
	}

	final void applyFocus() {
		// Acts only while laid out and when focus has changed since the previous frame.
		if (laidOut && lastFocusIndex != focusIndex) {
			ArrayList items = host.getItems();
			if (lastFocusIndex != -1) {
				BaseCell cell = (BaseCell) items.get(lastFocusIndex);
				cell.getIcon().setAnimationObjectState(true);
				AnimSlot slot = (AnimSlot) slots.get(lastFocusIndex);
				// The previously focused icon goes back to its rest position at half scale.
				slot.currentPos = slot.restPos;
				slot.targetScale = 0.5f;
			}
			lastFocusIndex = focusIndex;
			if (lastFocusIndex != -1) {
				BaseCell cell = (BaseCell) items.get(lastFocusIndex);
				// The first item resets the host scroll and any other item scrolls the host to its
				// cell.
				if (lastFocusIndex == 0) {
					host.resetScroll();
				} else {
					host.scrollToItem(cell);
				}
				cell.getIcon().setAnimationObjectState(true);
				AnimSlot slot = (AnimSlot) slots.get(lastFocusIndex);
				slot.currentPos = slot.hoverPos;
				slot.targetScale = 1.5f;
			}
		}
	}

	public float getTopY() {
		return topY;
	}

	public float getBottomY() {
		return bottomY;
	}

	/**
	 * Uses the same chord and radius as layoutItems, so for the same item count it returns the
	 * value layoutItems gives the first slot's restPos.y.
	 */
	public float getSpreadWidth() {
		ArrayList items = host.getItems();
		int n = items.size();
		float dd = ScreenLayout.scaleValue(50);
		float radius = ScreenLayout.boundTop * 2;
		return (float) (radius * Math.cos((Math.PI - (n - 1)
				* (2 * Math.asin(dd / 2 / radius))) / 2));
	}

	/**
	 * True between layoutItems and hideItems; both applyFocus and the draw callbacks test it.
	 */
	boolean laidOut = false;

	public void layoutItems() {
		fadeInIndicator();
		int mode = host.getMode();
		laidOut = true;
		focusIndex = -1;
		lastFocusIndex = -1;
		itemsLayer.setAnimationObjectState(true);
		// Previous slots go back to the pool before this layout pops fresh ones.
		for (Object o : slots) {
			AnimSlot slot = (AnimSlot) o;
			slotPool.push(slot);
		}
		slots.clear();

		ArrayList items = host.getItems();
		int n = items.size();
		// 一个常量
		float dd = ScreenLayout.scaleValue(50);
		float radius = ScreenLayout.boundTop * 2;
		// a is the angle subtended by a chord of length dd on a circle of this radius: dd 50 and
		// radius 500 give 2·asin(0.05), about 0.1 rad.
		double a = 2 * Math.asin(dd / 2 / radius);
		// Centres the n−1 gaps around π/2: five items with a = 0.1 start at (π−0.4)/2, about 1.371
		// rad.
		double startAngle = (Math.PI - (n - 1) * a) / 2;
		float xStart = (float) (radius * Math.sin(startAngle));
		// 一个常量
		xStart -= ScreenLayout.scaleValue(50);
		float maxY = 0;
		float minY = 0;
		for (int i = 0; i < n; i++) {
			BaseCell cell = (BaseCell) items.get(i);
			SceneObject item = cell.detachIcon();
			AnimSlot slot = (AnimSlot) slotPool.pop();
			slot.restPos.x = (float) (radius * Math.sin(startAngle)) - xStart
					+ ScreenLayout.boundLeft;
			if (mode == AppDrawer.MODE_APPS) {
				// MODE_APPS mirrors the arc onto the negative x side.
				slot.restPos.x = -slot.restPos.x;
			}
			// y = radius·cos(angle) falls as the angle grows, so the first slot's y becomes topY
			// and the last slot's y becomes bottomY.
			slot.restPos.y = (float) (radius * Math.cos(startAngle));

			if (mode == AppDrawer.MODE_APPS) {
				// Hover is arcRadius further out in the same direction as the mirroring, so the
				// focused icon pops away from the arc.
				slot.hoverPos.x = slot.restPos.x - arcRadius;
			} else {
				slot.hoverPos.x = slot.restPos.x + arcRadius;
			}
			slot.hoverPos.y = slot.restPos.y;

			if (i == 0) {
				maxY = slot.restPos.y;
			} else if (i == n - 1) {
				minY = slot.restPos.y;
			}
			// AnimTween的Slot
			slot.currentPos = slot.restPos;
			slot.targetScale = 0.5f;
			slots.add(slot);
			item.setAnimationObjectState(true);
			startAngle += a;
			itemsLayer.addChild(item);
			cell.lock();
		}
		this.topY = maxY;
		this.bottomY = minY;
		// Average vertical gap between neighbours, which scrollTo divides by.
		this.spacing = (maxY - minY) / (n - 1);
		// Detaching first keeps root from being added twice when it is still attached from an
		// earlier layout.
		root.removeFromParent();
		host.getRootContainer().addChild(root);
	}

	public void hideItems() {
		fadeOutIndicator();
		// Clearing laidOut sends every icon back toward its cell through onDrawStart, and
		// re-enabling each icon's animation state makes it move.
		laidOut = false;
		itemsLayer.setAnimationObjectState(false);
		ArrayList items = host.getItems();
		for (Object o : items) {
			BaseCell cell = (BaseCell) o;
			cell.getIcon().setAnimationObjectState(true);
			cell.unlock();
		}
	}

}
