/*
 * Drawer menu page for hidden apps. Long-pressing a LineItem in a drawer group moves it into a
 * paged scroller and flags its app hidden; long-pressing an item inside the scroller puts it back
 * at the front of the current group. Removing an item from the scroller clears the hidden flag. A
 * hint label slides out when onPageChange reports a page above 0 and comes back otherwise. Drag,
 * drop and fling events go to the object that drawer.onDestroy() returns.
 */
package com.peldevia.launcher3d.drawer.menu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutAppInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.carousel.PagedScroller;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;
import com.peldevia.launcher3d.drawer.panel.DrawerPanel;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class HideMenuItem extends MenuItem {

	TextLabel hint;
	private PagedScroller ring;
	private float iconSize;

	public HideMenuItem(DrawerScreen screen, DrawerPanel panel) {
		super(screen, panel, R.drawable.drawer_hide, MathUtils.getString(R.string.text_hide));
		// iconSize works out to 0.8 * unitWidth. With unitWidth 120 and itemWidth 100, scale is
		// 0.96 and iconSize is 96. The float cast stops the ratio from being cut to a whole
		// number.
		float scale = 0.8f * ((float) IconConfig.DisplayConfig.unitWidth / IconConfig.DrawerSizes.itemWidth);
		iconSize = IconConfig.DrawerSizes.itemWidth * scale;
		ring = new PagedScroller(ScreenLayout.contentWidthFull, iconSize, IconConfig.DrawerSizes.itemWidth * scale, 30 * ScreenLayout.scale * scale, 10 * ScreenLayout.scale * scale, scale) {
			@Override
			public void onPageChange(int oldPage) {
				if (oldPage > 0) {
					Tween tween = new Tween() {
						@Override
						public void onTweenEnd() {
							// The label is hidden and its texture freed only after it has slid to
							// -150 scaled and faded out. The other branch instead makes it visible
							// straight away.
							hint.visible(false);
							hint.releaseTexture();
						}
					};
					tween.setY(ScreenLayout.scaleValue(-150f));
					tween.setTargetAlpha(0);
					TweenManager.stopTween(hint);
					TweenManager.startTween(hint, 300, tween);
				} else {
					Tween tween = new Tween();
					tween.setY(0f);
					tween.setTargetAlpha(255);
					TweenManager.stopTween(hint);
					TweenManager.startTween(hint, 300, tween);
					hint.visible(true);
				}
			}

			@Override
			public void onItemRemoved(SceneObject obj) {
				// Objects that are not a MultiChoiceItem, or that carry no item info, are dropped
				// without touching any app state.
				MultiChoiceItem item = obj instanceof MultiChoiceItem ? (MultiChoiceItem) obj : null;
				if (item != null && item.getItemInfo() != null) {
					LauncherShortcutAppInfo app = (LauncherShortcutAppInfo) item.getItemInfo();
					app.isHide = false;
					ManagerRegistry.taskManager.updateApp(app, 64);
				}

			}
		};
		addChild(ring);

		hint = new TextLabel();
		hint.setTextResource(R.string.notic_hide_app);
		hint.setFontSize(38);
		hint.setTextColor(-1);
		DragManager.apply(hint, DragManager.MODE_NORMAL);
		this.addChild(hint);
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		// Centres the scroller on y = 0 between the given left and right edges, with a height of
		// one iconSize.
		ring.setBounds(l, -iconSize / 2f, r, iconSize / 2f);
	}

	@Override
	public void onDestroy() {
		hint.releaseTexture();
	}

	public void removeItems(ArrayList items) {
		// Adds each element to the scroller's pages; every element must be a SelectableItem.
		Iterator itr = items.iterator();

		while (itr.hasNext()) {
			SelectableItem item = (SelectableItem) itr.next();
			ring.addItemToPage(item);
		}

	}

	@Override
	public void onItemDrag(MultiChoiceItem item, MotionEvent event) {
		this.drawer.onDestroy().onItemDrag(item, event);
	}

	@Override
	public void onItemDrop(MultiChoiceItem item, MotionEvent event) {
		this.drawer.onDestroy().onItemDrop(item, event);
	}

	@Override
	public void onItemFling(MultiChoiceItem item, MotionEvent event, MotionEvent event1) {
		this.drawer.onDestroy().onItemFling(item, event, event1);
	}

	@Override
	public void onItemLongPress(MultiChoiceItem item, MotionEvent event) {
		// moves an item from the drawer into the hidden list, or back out of it
		if (item.parent() instanceof CarouselGroup && item instanceof LineItem) {
			// The host takes the item out of the drawer and the scroller adds it to a page. After
			// that, the app is flagged hidden and saved.
			host.removeItem(item);
			ring.addItemToPage(item);
			if (item.getItemInfo() != null) {
				LauncherShortcutAppInfo app = (LauncherShortcutAppInfo) item.getItemInfo();
				app.isHide = true;
				ManagerRegistry.taskManager.updateApp(app, 68);
			}
		} else if (item.parent() == ring.getItemContainer()) {
			item.visible(true);
			item.scale().setAll(1f, 1f, 1f);
			// The global point is read while the item is still inside the scroller, then turned
			// into the group's local space, so the item starts where it was on screen.
			// TEMPNUMBER3D is a shared scratch value, which is why it is reset first.
			Number3d.TEMPNUMBER3D.reset();
			Number3d result = item.localToGlobal(Number3d.TEMPNUMBER3D);
			ring.removeChild(item);
			CarouselGroup group = host.getCurrentGroup();
			item.position().setAllFrom(group.globalToLocal(result));
			group.addChildAt(item, 0);
			host.placeItem(item, group, 0);
			host.getItemGrid().relayout();
		}
	}
}
