/*
 * Shows a scrolling carousel of items taken from a swappable ItemSource and turns touches into
 * taps or drag-and-drop, depending on whether the owning EditMenu is opened. init must run before
 * onLayout, resetScroll or switchSource, because it creates the carousel and stores the menu. A
 * source must be set before the adapter is queried. While the menu is not opened, a press builds a
 * drag view at the item's global position, moves make it follow the finger, and release lets
 * onItemDragStart decide whether the menu is shown again.
 */
package com.peldevia.launcher3d.manager.editmenu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.arrange.CarouselContainer;
import com.galranor.C3DEngine.arrange.ItemAdapter;
import com.galranor.C3DEngine.arrange.ItemListener;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;
import com.peldevia.launcher3d.utils.FeedbackUtils;

import java.util.ArrayList;

public class ShortcutGroup extends AppItemView {
	public EditMenu menu;
	CarouselContainer scrollView;
	ItemSource itemSource;
	private Container3d contentContainer;

	public void resetScroll() {
		scrollView.invalidate();
	}

	public void onItemPressed(MotionEvent event, Object item, SceneObject obj) {
	}

	public boolean onItemDragStart(MotionEvent event, Object item, SceneObject obj) {
		return true;
	}

	public SceneObject createDragView(Object item) {
		return null;
	}

	public void onItemTap(Object item) {
	}

	public void onItemRelease(Object item) {
	}

	public SceneObject bindItemView(Object item, int index, SceneObject convertView) {
		return convertView;
	}

	public boolean isCurrentSource(ItemSource source) {
		return itemSource == source;
	}

	/**
	 * The first source is applied at once. Any later call, even with the same source, plays a 200
	 * ms fade and slide out and then a 500 ms return. For example, with a menu height of 500 the
	 * list drops to y -400 at alpha 0, then climbs back to y 0 at alpha 255. Scroll is reset only
	 * when the source actually changed.
	 */
	public void switchSource(final ItemSource source) {
		if (itemSource == null) {
			itemSource = source;
			scrollView.invalidate();
			scrollView.resetScroll();
		} else {
			// Kept as a final local so the end-of-tween callback can tell whether the source
			// changed.
			final boolean reset;
			if (itemSource != source) {
				itemSource = source;
				reset = true;
			} else {
				reset = false;
			}
			// Slide the list out, then bring it back in once the first tween ends.
			Tween tween = new Tween() {
				@Override
				public void onTweenEnd() {
					if (reset) {
						scrollView.invalidate();
						scrollView.resetScroll();
					}
					Tween tween = new Tween();
					tween.setTargetAlpha(255);
					tween.setY(0);
					tween.setEasing(TweenEase.EASE_IN);
					TweenManager.addTween(scrollView);
					TweenManager.startTween(scrollView, 500, tween);
				}
			};
			tween.setTargetAlpha(0);
			tween.setY(-menu.getHeight() * 0.8f);
			TweenManager.addTween(scrollView);
			TweenManager.startTween(scrollView, 200, tween);
		}
	}

	public void init(final EditMenu menu, ArrayList exts, float left, float height, float width,
					 float top) {
		this.menu = menu;
		setFunctions(exts);
		contentContainer = new Container3d();
		// The carousel spans the full content width and the menu's height, so menu must be
		// non-null here.
		scrollView = new CarouselContainer(ScreenLayout.contentWidthFull, menu.getHeight(), 50 * ScreenLayout.scale, 20
				* ScreenLayout.scale, width, top);
		contentContainer.addChild(scrollView);
		scrollView.setAdapter(new ItemAdapter() {
			@Override
			public int getCount() {
				// Reads from itemSource on every call, so a switched source shows up once the
				// carousel is invalidated.
				return itemSource.getItems().size();
			}

			@Override
			public SceneObject getView(int position, SceneObject convertView) {
				return bindItemView(itemSource.getItems().get(position), position, convertView);
			}
		});
		scrollView.setContentPosition(0, 20 * ScreenLayout.scale);
		scrollView.setItemListener(new ItemListener() {

			private SceneObject dragView;
			private float startX;
			private float startY;

			@Override
			public void onItemClick(SceneObject view, int index, MotionEvent event) {
				FeedbackUtils.performClick();
				Object obj = itemSource.getItems().get(index);
				// In open mode a click counts as a tap on the item. Otherwise it is handed to
				// onItemRelease.
				if (menu.isOpened()) {
					onItemTap(obj);
				} else {
					ShortcutGroup.this.onItemRelease(obj);
				}
			}

			@Override
			public void onItemDown(SceneObject view, int index, MotionEvent event) {
				if (!menu.isOpened()) {
					FeedbackUtils.performLongPress();
					dragView = createDragView(itemSource.getItems().get(index));
					// The shared temporary vector is reset to the origin, so localToGlobal gives
					// the view's global position. Its values are copied into startX and startY
					// straight away because the vector is shared.
					Number3d out = Number3d.TEMPNUMBER3D;
					out.reset();
					Number3d now = view.localToGlobal(out);
					dragView.position().setAllFrom(now);
					startX = now.x;
					startY = now.y;
					// The drag view is attached before onItemPressed runs. It is then scaled to
					// 1.2 over 500 ms while the menu template is hidden.
					ManagerRegistry.iconManager.attachDragView(dragView);
					onItemPressed(event, itemSource.getItems().get(index), dragView);
					dragView.alpha(255.0f);
					Tween tween = new Tween();
					tween.setScaleX(1.2f);
					tween.setScaleY(1.2f);
					tween.setScaleZ(1.2f);
					TweenManager.addTween(dragView);
					TweenManager.startTween(dragView, 500, tween);
					menu.templeteHide();
				}
			}

			@Override
			public void onItemUp(SceneObject view, int index, MotionEvent event) {
				if (!menu.isOpened()) {
					Object obj = itemSource.getItems().get(index);
					// The menu template comes back only if onItemDragStart returns true, and the
					// drag view is cleared in both cases.
					if (onItemDragStart(event, obj, dragView)) {
						menu.templeteShow();
					}
					dragView = null;
				}
			}

			@Override
			public void onItemMove(SceneObject view, int index, MotionEvent event, MotionEvent now) {
				// dragView is set only between a press and a release in closed mode, so other
				// moves are ignored. Example: with startY 100 and the finger going from screen y
				// 300 to 250, y becomes 100 - (250 - 300) = 150. Screen y grows downward, which is
				// why the delta is subtracted.
				if (dragView != null) {
					dragView.position().x = startX + (now.getX() - event.getX());
					dragView.position().y = startY - (now.getY() - event.getY());
				}
			}
		});
	}

	public ShortcutGroup(String name) {
		super(name);
	}

	@Override
	public Container3d getContentContainer() {
		return contentContainer;
	}

	@Override
	public void onLayout(float left, float height, float width, float top) {
		// Depends on init having created scrollView.
		scrollView.setBounds(left, height, width, top);
	}
}
