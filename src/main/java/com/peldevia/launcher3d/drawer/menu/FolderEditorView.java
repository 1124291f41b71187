/*
 * Runs a batch-edit strip for the app drawer. Items tapped on drawer pages are selected and moved
 * into a horizontal PagedScroller, where further taps toggle their selection. The create button
 * turns the selected strip items into a folder, and the reset button sends every strip item back
 * to its original page slot. The scroller's callbacks feed the CarouselLayout and the page-change
 * handler, which fades the title and reset button. The int mode switches between paged scrolling
 * (0) and a CarouselLayout arrangement in which every strip item is selected.
 */
package com.peldevia.launcher3d.drawer.menu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.carousel.PagedScroller;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;
import com.peldevia.launcher3d.drawer.panel.DrawerPanel;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class FolderEditorView extends AnimatedPanel {

	/**
	 * Edge length of a strip slot; initViews sets it to 0.8 times the display icon size.
	 */
	private float itemSize;
	CarouselLayout itemSource;
	private LabelButton createButton;
	private LabelButton resetButton;

	TextLabel titleView;

	PagedScroller dragController;
	DrawerScreen config;
	private DrawerPanel layoutConfig;
	private MultiChoiceHandler container;
	/**
	 * 0 means paged scrolling in the strip; any other value means the all-selected CarouselLayout
	 * mode set up in setMode.
	 */
	int mode;

	private ArrayList buttons;

	public FolderEditorView(final MultiChoiceHandler container,
			final DrawerPanel layoutConfig, final DrawerScreen baseConfig) {
		super();
		this.container = container;
		this.config = baseConfig;
		this.layoutConfig = layoutConfig;
		initViews();
	}

	@Override
	public void onHidden() {
		titleView.releaseTexture();
		resetButton.refresh();
		createButton.refresh();
	}

	public void onLayout(int l, int t, int r, int b) {
		// The vertical bounds run from -itemSize/2 to itemSize/2, which centres the strip on its
		// own origin.
		dragController.setBounds(l, -itemSize/2f, r, itemSize/2f);
		itemSource.layoutItems();
	}
	
	private void initViews() {
		// f rescales drawer sizes to the display, so itemSize = 0.8 * display icon size; for
		// example, display 100 and drawer 120 give f = 0.667 and itemSize 80.
		float f = 0.8f
				* ((float) IconConfig.DisplayConfig.iconSize / IconConfig.DrawerSizes.iconSize);
		itemSize = IconConfig.DrawerSizes.iconSize * f;
		titleView = new TextLabel();
		titleView.setTextResource(R.string.notic_batch_operation);
		titleView.setFontSize(39);
		titleView.setTextColor(-1);
		DragManager.applyStyle(titleView, DragManager.styleDefault);
		addChild(titleView);
		// These overrides read dragController when they are called, so itemSource can be built
		// before dragController is assigned as long as neither method runs earlier.
		itemSource = new CarouselLayout(container, 1f) {

			@Override
			public Container3d getContainer() {
				return dragController.getItemContainer();
			}

			@Override
			public SceneObject getChildElement(int index) {
				return dragController.getItemContainer().getChildAt(index);
			}
		};
		dragController = new PagedScroller(
				ScreenLayout.contentWidthFull,
				itemSize,
				IconConfig.DrawerSizes.iconSize * f,
				30 * ScreenLayout.scale * f,
				10 * ScreenLayout.scale * f, f) {

			@Override
			public void onPageChange(int current) {
				updateButtonState(current);
			}

			@Override
			public void onItemRemoved(SceneObject j) {
				itemSource.onChildRemoved(j);
			}

			@Override
			public void onItemAdded(SceneObject j) {
				// The dropped item is detached from the drawer screen's bookkeeping before the
				// layout starts tracking it.
				config.detachItem((SelectableItem) j);
				itemSource.onChildAdded(j);
			}

			// Outside mode 0, the scroller's own scroll animation and paging start are suppressed
			// and itemSource animates the items instead.
			@Override
			public void updateScrollAnimation() {
				if (mode == 0)
					super.updateScrollAnimation();
			}

			@Override
			public void onScrollStart() {
				if (mode == 0) {
					super.onScrollStart();
				} else {
					itemSource.animateItems();
				}
			}
		};
		buttons = new ArrayList();
		createButton = new LabelButton(R.drawable.drawer_layout_folder,
				70, MathUtils.getString(R.string.pop_menu_create_folder)) {

			@Override
			public void onClick() {
				// Takes the selected items out of the strip and builds a folder from them.
				ArrayList arrayList = new ArrayList();
				int numChildren = dragController
						.getItemContainer().numChildren();
				if (numChildren > 0) {
					// Selected items are collected first, walking down from the last child, so
					// later removals do not shift the indices being read.
					for (int i = numChildren - 1; i > -1; i--) {
						LineItem base = (LineItem) dragController
								.getItemContainer().getChildAt(i);
						if (base.isSelected()) {
							arrayList.add(base);
						}
					}
					Iterator iterator = arrayList.iterator();
					LineItem base;
					while (iterator.hasNext()) {
						base = (LineItem) iterator
								.next();
						base.alpha(255);
						base.visible(true);
						base.setUnselected();
						base.resetSelectionView();
						// The on-screen position is saved before removal and written back
						// afterwards, so the item keeps its coordinates once it leaves the strip.
						Number3d inst = base
								.localToGlobal(new Number3d());
						dragController.getItemContainer()
								.removeChild(base);
						base.position()
								.setAllFrom(inst);
					}
				}
				config.createFolder(arrayList);
			}
		};
		buttons.add(createButton);
		resetButton = new LabelButton(R.drawable.drawer_layout_reset,
				70, MathUtils.getString(R.string.text_reset)) {

			@Override
			public void onClick() {
				restoreItems();
			}

		};
		buttons.add(resetButton);
		int size = buttons.size();
		// The buttons are spaced over the content width with size + 1 equal gaps; with two buttons
		// they sit at boundLeft + W/3 and boundLeft + 2W/3.
		float x = ScreenLayout.boundLeft
				+ (ScreenLayout.contentWidthFull / (size + 1));
		float d = ScreenLayout.contentWidthFull / (size + 1);
		for (int i = 0; i < size; i++) {
			LabelButton base = (LabelButton) buttons.get(i);
			base.position().x = x;
			base.position().y = -DrawerPanel.pageBaseY / 2f + DrawerScreen.pageHeight
					- DrawerPanel.pageOffsetY + 10 * ScreenLayout.scale;
			base.removeFromParent();
			addChild(base);
			x += d;
		}
		addChild(dragController);
		setMode(0);
	}

	/**
	 * A positive argument slides the title up 150 scaled units while fading it out, then hides it
	 * and frees its texture when the 300 ms tween ends, and it fully shows and enables reset. Zero
	 * or less reverses both unless the container reports the third page. Each tween is stopped
	 * before the next one starts.
	 */
	final void updateButtonState(int items) {
		refreshButtons();
		if (items > 0) {
			Tween base = new Tween() {
				@Override
				public void onTweenEnd() {
					titleView.visible(false);
					titleView.releaseTexture();
				}
			};
			base.setY(ScreenLayout.scaleValue(-150));
			base.setTargetAlpha(0);
			TweenManager.stopTween(titleView);
			TweenManager.startTween(titleView, 300, base);
			Tween base2 = new Tween();
			base2.setTargetAlpha(255);
			TweenManager.stopTween(resetButton);
			TweenManager.startTween(resetButton, 300, base2);
			resetButton.mouseEnabled(true);
		} else if (!container.getThirdPage()) {
			Tween base2 = new Tween();
			base2.setY(0);
			base2.setTargetAlpha(255);
			TweenManager.stopTween(titleView);
			TweenManager.startTween(titleView, 300, base2);
			titleView.visible(true);
			Tween base3 = new Tween();
			base3.setTargetAlpha(30);
			TweenManager.stopTween(resetButton);
			TweenManager.startTween(resetButton, 300, base3);
			resetButton.mouseEnabled(false);
		}
	}

	/**
	 * Any non-zero mode enables tap-first handling, uses the alternate style for create, stops
	 * drawing the strip children, and selects every item. It then lays the items out from the
	 * current page's offset (page 2 gives 2 * content width). Mode 0 reverses this and lets the
	 * scroller animate the items.
	 */
	public void setMode(int i) {
		mode = i;
		if (mode != 0) {
			dragController.enableTapFirst();
			DragManager.applyStyle(createButton, DragManager.styleAlternate);
			dragController.getItemContainer().renderChildren(false);
			for (int i2 = 0; i2 < dragController
					.getItemContainer().numChildren(); i2++) {
				LineItem base = (LineItem) dragController.getItemContainer()
						.getChildAt(i2);
				base.setSelected();
				base.initSelectionView();
			}
			int currentPage = dragController.getCurrentPage();
			itemSource.setScrollOffset((currentPage * ScreenLayout.contentWidthFull));
			itemSource.layoutItems();
			return;
		}
		dragController.disableTapFirst();
		DragManager.applyStyle(createButton, DragManager.styleDefault);
		dragController.getItemContainer().renderChildren(true);
		dragController.animateAllItems();
	}

	public int getChildCount() {
		return dragController.getItemContainer().numChildren();
	}

	// Moves every item in the strip back to its original page and slot.
	final void restoreItems() {
		ArrayList arrayList = new ArrayList();
		int numChildren = dragController.getItemContainer()
				.numChildren();
		if (numChildren > 0) {
			for (int i = numChildren - 1; i > -1; i--) {
				arrayList.add(dragController.getItemContainer()
						.getChildAt(i));
			}
			Iterator iterator = arrayList.iterator();
			while (iterator.hasNext()) {
				SceneObject j = (SceneObject) iterator.next();
				if (j instanceof LineItem) {
					LineItem base = (LineItem) j;
					base.alpha(255);
					base.visible(true);
					base.setUnselected();
					base.resetSelectionView();
					Number3d inst = base.localToGlobal(new Number3d());
					dragController.getItemContainer().removeChild(
							base);
					// The original index b picks a page through getPage and a slot through b %
					// pageSize; with a page size of 16, index 37 gives slot 5. The saved global
					// position is converted into that page's space, and the scale then tweens back
					// to 1 over 250 ms.
					int b = config.getOriginalIndex(base);
					int index = b % DrawerScreen.pageSize;
					CarouselGroup e = config.getPage(b);
					Number3d globalToLocal = e
							.globalToLocal(inst);
					base.position().setAllFrom(
							globalToLocal);
					e.addChildAt(base, index);
					config.onItemRestored(base, e, index);
					Tween base2 = new Tween();
					base2.setScaleX(1);
					base2.setScaleY(1);
					TweenManager.stopTween(base);
					TweenManager.startTween(base, 250, base2);
				}
			}
			arrayList.clear();
		}
	}

	@Override
	public void onHideStart() {
		// Items are restored while they are still strip children; setMode(0) runs after that.
		restoreItems();
		setMode(0);
	}

	@Override
	public void onShown() {
		// Passes the strip's item count, so an empty strip brings the title back.
		updateButtonState(dragController.getItemContainer()
				.numChildren());
	}

	public boolean isEmpty() {
		boolean z = false;
		if (dragController.getItemContainer().numChildren() == 0) {
			z = true;
		}
		return z;
	}

	/**
	 * Create is usable only while some strip item is selected; otherwise it fades to alpha 30 and
	 * ignores touches.
	 */
	private void refreshButtons() {
		if (hasSelectedItem()) {
			Tween base = new Tween();
			base.setTargetAlpha(255);
			TweenManager.stopTween(createButton);
			TweenManager.startTween(createButton, 300, base);
			createButton.mouseEnabled(true);
		} else {
			Tween base2 = new Tween();
			base2.setTargetAlpha(30);
			TweenManager.stopTween(createButton);
			TweenManager.startTween(createButton, 300, base2);
			createButton.mouseEnabled(false);
		}
	}

	private boolean hasSelectedItem() {
		boolean z = false;
		int numChildren = dragController.getItemContainer()
				.numChildren();
		for (int i = 0; i < numChildren; i++) {
			if (((LineItem) dragController
					.getItemContainer().getChildAt(i))
					.isSelected()) {
				z = true;
				break;
			}
		}
		return z;
	}

	/**
	 * A LineItem on a drawer page is selected and moved into the strip, through the scroller in
	 * mode 0 and directly with a fresh layout otherwise. A LineItem already in the strip has its
	 * selection toggled. A FolderItem on a page is opened.
	 */
	public void onItemDrop(MultiChoiceItem j, MotionEvent motionEvent) {
		if ((j.parent() instanceof CarouselGroup) && j instanceof LineItem) {
			j.rotation().setAll(0, 0, 0);
			((LineItem) j).setSelected();
			((LineItem) j).initSelectionView();
			if (mode == 0) {
				dragController.addItemToPage(((LineItem) j));
			} else {
				dragController.getItemContainer().addChild(
						((LineItem) j));
				itemSource.layoutItems();
			}
			refreshButtons();
		} else if (j.parent() == dragController
				.getItemContainer() && j instanceof LineItem) {
			LineItem base = (LineItem) j;
			if (!base.isSelected()) {
				base.setSelected();
				base.initSelectionView();
			} else {
				base.setUnselected();
				base.resetSelectionView();
			}
			refreshButtons();
		} else if ((j.parent() instanceof CarouselGroup)
				&& j instanceof FolderItem) {
			((FolderItem) j).onTapped();
		}
	}

	/**
	 * When a strip item is dragged, the selected strip items (or every strip item outside mode 0)
	 * scale back to 1 over 200 ms. The others are then passed to applySelection. In every case the
	 * item then leaves its parent, its position becomes the touch origin, and the icon manager
	 * takes over the drag.
	 */
	public void onItemDragEnd(MultiChoiceItem j, MotionEvent motionEvent) {
		Iterator iterator;
		Container3d l = (Container3d) j.parent();
		ArrayList arrayList = new ArrayList();
		if (l == dragController.getItemContainer()) {
			if (mode == 0) {
				ArrayList children = l.children();
				iterator = children.iterator();
				while (iterator.hasNext()) {
					Object next = iterator.next();
					LineItem base = (LineItem) next;
					if (base.isSelected()) {
						arrayList.add(base);
					}
				}
			} else {
				ArrayList children2 = l.children();
				iterator = children2.iterator();
				while (iterator.hasNext()) {
					Object next2 = iterator.next();
					LineItem base2 = (LineItem) next2;
					arrayList.add(base2);
				}
			}
			Iterator iterator2 = arrayList.iterator();
			while (iterator2.hasNext()) {
				MultiChoiceItem base3 = (MultiChoiceItem) iterator2
						.next();
				Tween base2 = new Tween();
				base2.setScaleX(1);
				base2.setScaleY(1);
				TweenManager.stopTween(base3);
				TweenManager.startTween(base3, 200, base2);
			}
			arrayList.remove(j);
			j.applySelection(arrayList);
		}
		j.removeFromParent();
		container.saveTouchOrigin(j.position().x, j.position().y);
		ManagerRegistry.iconManager.beginDrag(j);
	}

}
