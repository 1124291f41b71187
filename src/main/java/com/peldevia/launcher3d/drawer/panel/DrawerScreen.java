package com.peldevia.launcher3d.drawer.panel;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.info.LauncherDrawerFolder3DInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.carousel2.EffectBase;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.drawer.menu.MenuItem;
import com.peldevia.launcher3d.drawer.transition.effect.shape.TransitionEffect;
import com.peldevia.launcher3d.drawer.transition.effect.shape.TransitionEffectManager;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionManager;
import static com.peldevia.launcher3d.manager.layout.IconConfig.DrawerSizes;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The paged 3D drawer, the desktop page of type -1. The root group's items fill pages of
 * columnCount x rowCount cells (CarouselGroup); a horizontal drag pages through them, posed by
 * the chosen page-swipe effect. The top toolbar, the bottom button bar and the bottom menu panel
 * sit over the pages. While the drawer has the focus, Back leaves it.
 */
public class DrawerScreen extends ItemContainer implements KeyEventListener {
	public static float screenHeight;
	public static float pageHeight;
	public static float cellWidth;
	public static float cellHeight;
	/**
	 * Width of the page-turn zones at the screen edges during a drag, before scaling.
	 */
	public static float edgeSize = 60f;
	public static float iconScale = 1f;
	public static int pageSize;
	public static int columnCount;
	public static int rowCount;
	public static int columnsMin = 3;
	public static int columnsMax = 6;
	public static int rowsMin = 3;
	public static int rowsMax = 7;
	public static int autoColumns;
	public static int autoRows;
	/**
	 * Cell centres of one page in page coordinates, by slot index. The three names are one list.
	 */
	public static ArrayList gridPositions = new ArrayList();
	public static ArrayList cellPositions = gridPositions;
	public static ArrayList defaultPositions = gridPositions;

	private Container3d pageLayer;
	private ArrayList pages = new ArrayList();
	private int activeIndex = 0;
	private float scroll = 0f;
	private float dragStart;
	private TweenTargetHolder scrollHolder = new TweenTargetHolder();
	private boolean scrolling = false;
	private TransitionEffect effect;
	private HashMap slotIndexes = new HashMap();
	private HashMap originalIndexes = new HashMap();

	private DrawerPanel panel;
	private DrawerToolbar toolbar;
	private DrawerView buttonBar;
	private TransitionEffectManager effectManager;
	private ShortcutGrouper grouper;
	private Pager pager = new Pager();
	private EditSession editSession = new EditSession();
	private ArrayList screenParts = new ArrayList();

	public DrawerScreen() {
		computeGrid();
		pageLayer = new Container3d() {
			@Override
			public void onDrawChildEnd() {
				if (effect != null) {
					effect.onScrollEnd(this);
				}
			}
		};
		pageLayer.position().y = (ScreenLayout.boundTop + ScreenLayout.boundBottom) / 2f;
		pageLayer.scale().setAll(iconScale, iconScale, 1f);
		pageLayer.setAABBPX(-ScreenLayout.halfWidth / iconScale, -pageHeight / 2f / iconScale, 0f, ScreenLayout.halfWidth / iconScale, pageHeight / 2f / iconScale, 0f);
		// The engine's touch callbacks: press start is onLongPress, release onShowPress.
		pageLayer.setMouseEventListener(new MouseListener(pageLayer) {
			@Override
			public void onLongPress(MotionEvent e) {
				stopScroll();
				dragStart = scroll;
			}

			@Override
			public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!scrolling) {
					beginDrag();
				}
				setScroll(dragStart - (e2.getX() - e1.getX()) / ScreenLayout.contentWidthFull);
			}

			@Override
			public void onShowPress(MotionEvent e) {
				if (scrolling) {
					endDrag();
				}
			}

			@Override
			public void onCancel(MotionEvent e) {
				if (scrolling) {
					endDrag();
				}
			}
		});
		addChild(pageLayer);

		effectManager = new TransitionEffectManager();
		effectManager.layout((int) (ScreenLayout.contentWidthFull / iconScale), (int) (pageHeight / iconScale), columnCount, rowCount, gridPositions);
		effect = (TransitionEffect) effectManager.getSelected();
		grouper = new ShortcutGrouper();

		buttonBar = new DrawerView(this);
		addChild(buttonBar);
		toolbar = new DrawerToolbar(this);
		addChild(toolbar);
		panel = new DrawerPanel(this);
		panel.exit();
		addChild(panel);
		// the drawer as its rows keep it; the hidden apps go to the hide page
		panel.getThirdPage().removeItems(ManagerRegistry.taskManager.restoreLayout(this));
		toolbar.relayout(ScreenLayout.boundLeft, ScreenLayout.boundTop, ScreenLayout.boundRight, ScreenLayout.boundBottom);
		buttonBar.layoutButtons(ScreenLayout.boundLeft, ScreenLayout.boundTop, ScreenLayout.boundRight, ScreenLayout.boundBottom);
	}

	/**
	 * Grid size from the settings (or the size that fits the screen when auto), then the cell
	 * centres of one page. The pages are drawn at iconScale, so the centres are divided by it.
	 */
	static void computeGrid() {
		screenHeight = ScreenLayout.screenHeight;
		pageHeight = ScreenLayout.boundTop - ScreenLayout.boundBottom - 2 * 120f * ScreenLayout.scale;
		autoColumns = clamp((int) (ScreenLayout.contentWidthFull / (float) DrawerSizes.cellWidth), columnsMin, columnsMax);
		autoRows = clamp((int) (pageHeight / DrawerSizes.cellHeight), rowsMin, rowsMax);
		if (SettingsStore.isGridAuto() || SettingsStore.getGridColumns() <= 0) {
			columnCount = autoColumns;
			rowCount = autoRows;
		} else {
			columnCount = clamp(SettingsStore.getGridColumns(), columnsMin, columnsMax);
			rowCount = clamp(SettingsStore.getGridRows(), rowsMin, rowsMax);
		}
		pageSize = columnCount * rowCount;
		cellWidth = ScreenLayout.contentWidthFull / (float) columnCount;
		cellHeight = pageHeight / rowCount;
		iconScale = Math.min(1f, Math.min(cellWidth / DrawerSizes.cellWidth, cellHeight / DrawerSizes.cellHeight));
		cellWidth /= iconScale;
		cellHeight /= iconScale;
		gridPositions.clear();
		for (int i = 0; i < pageSize; i++) {
			int column = i % columnCount;
			int row = i / columnCount;
			float x = -cellWidth * columnCount / 2f + cellWidth * (column + 0.5f);
			float y = cellHeight * rowCount / 2f - cellHeight * (row + 0.5f);
			gridPositions.add(new Number3d(x, y, 0f));
		}
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	public Pager getState() {
		return pager;
	}

	public Pager getItemGrid() {
		return pager;
	}

	public Pager getPager() {
		return pager;
	}

	public EditSession getEditState() {
		return editSession;
	}

	public EditSession getEditSession() {
		return editSession;
	}

	public TransitionEffectManager getTransitionEffectManager() {
		return effectManager;
	}

	public ShortcutGrouper getShortcutGrouper() {
		return grouper;
	}

	public DrawerToolbar getToolbar() {
		return toolbar;
	}

	/**
	 * The toolbar's and the button bar's more button: opens the bottom menu panel.
	 */
	public void showMoreMenu() {
		panel.fadeIn();
	}

	public void showMore() {
		showMoreMenu();
	}

	/**
	 * Selects the effect at index (toggles it when several may be chosen) and keeps the choice.
	 */
	public void applyEffect(int index) {
		effectManager.selectIndex(index);
		effectManager.persistSelection();
		changeEffect();
	}

	private void changeEffect() {
		TransitionEffect selected = (TransitionEffect) effectManager.getSelected();
		if (selected != effect) {
			for (int i = 0; i < pages.size(); i++) {
				CarouselGroup page = (CarouselGroup) pages.get(i);
				if (effect != null) {
					effect.reset(page);
				}
				selected.onAttach(page);
			}
			effect = selected;
			applyScroll();
		}
	}

	// paging

	public CarouselGroup getActivePage() {
		return getPage(activeIndex * pageSize);
	}

	public CarouselGroup getCurrentGroup() {
		return getActivePage();
	}

	public CarouselGroup getCurrentPage() {
		return getActivePage();
	}

	/**
	 * The page that holds the given index counted over all pages; pages are added as needed.
	 */
	public CarouselGroup getPage(int index) {
		int pageIndex = Math.max(0, index) / pageSize;
		while (pages.size() <= pageIndex) {
			addPage();
		}
		return (CarouselGroup) pages.get(pageIndex);
	}

	public CarouselGroup getPageForIndex(int index) {
		return getPage(index);
	}

	public Container3d getContent() {
		return getActivePage();
	}

	private CarouselGroup addPage() {
		CarouselGroup page = new CarouselGroup(pages.size());
		page.visible(false);
		pages.add(page);
		pageLayer.addChild(page);
		if (effect != null) {
			effect.onAttach(page);
		}
		return page;
	}

	public void stopScroll() {
		TweenManager.stopTween(scrollHolder);
		scrolling = false;
	}

	public void scrollToNextPage() {
		scrollTo(Math.min(activeIndex + 1, pages.size() - 1));
	}

	public void scrollToPreviousPage() {
		scrollTo(Math.max(activeIndex - 1, 0));
	}

	private void beginDrag() {
		scrolling = true;
		for (int i = 0; i < pages.size(); i++) {
			CarouselGroup page = (CarouselGroup) pages.get(i);
			page.dragging = true;
			effect.onScrollStart(page);
		}
	}

	/**
	 * A drag of more than a fifth of a page turns to the neighbour in its direction.
	 */
	private void endDrag() {
		for (int i = 0; i < pages.size(); i++) {
			((CarouselGroup) pages.get(i)).dragging = false;
		}
		float moved = scroll - activeIndex;
		int target = activeIndex;
		if (moved > 0.2f) {
			target = activeIndex + 1;
		} else if (moved < -0.2f) {
			target = activeIndex - 1;
		}
		scrollTo(Math.max(0, Math.min(pages.size() - 1, target)));
	}

	private void scrollTo(final int target) {
		stopScroll();
		scrolling = true;
		final float from = scroll;
		Tween tween = new Tween() {
			@Override
			public void onStep(float t) {
				setScroll(from + (target - from) * t);
			}

			@Override
			public void onTweenEnd() {
				scrolling = false;
				activeIndex = target;
				setScroll(target);
				for (int i = 0; i < pages.size(); i++) {
					effect.onScrollStop((CarouselGroup) pages.get(i));
				}
				// With several effects chosen, the next swipe takes a random one of them.
				if (effectManager.isMultiSelect()) {
					effectManager.refresh();
					changeEffect();
				}
			}
		};
		tween.setEasing(TweenEase.EASE_OUT);
		TweenManager.startTween(scrollHolder, 400, tween);
	}

	private void setScroll(float value) {
		scroll = Math.max(-0.5f, Math.min(pages.size() - 0.5f, value));
		applyScroll();
	}

	/**
	 * Each page within one page of the scroll position is shown and posed for its offset; the
	 * others are hidden.
	 */
	private void applyScroll() {
		for (int i = 0; i < pages.size(); i++) {
			CarouselGroup page = (CarouselGroup) pages.get(i);
			float progress = i - scroll;
			if (Math.abs(progress) < 1f) {
				if (!page.visible()) {
					page.visible(true);
					effect.onShow(page);
				}
				effect.applyProgress(page, progress);
			} else if (page.visible()) {
				effect.reset(page);
				effect.onHide(page);
				page.visible(false);
			}
		}
	}

	// items

	public Pager getDrawerData() {
		return pager;
	}

	/**
	 * A sort has reordered the root group; the task runs next on the GL thread.
	 */
	public void runAsync(Runnable task) {
		EngineState.getListener().queueEvent(task);
	}

	public void finishSorting() {
		refreshLayout();
	}

	/**
	 * Refills the pages from the root group, in its order; hidden apps stay out.
	 */
	public void refreshLayout() {
		for (int i = 0; i < pages.size(); i++) {
			CarouselGroup page = (CarouselGroup) pages.get(i);
			while (page.numChildren() > 0) {
				page.removeChildAt(page.numChildren() - 1);
			}
		}
		ArrayList items = pager.getItems();
		int index = 0;
		for (int i = 0; i < items.size(); i++) {
			SceneObject item = (SceneObject) items.get(i);
			if (item instanceof AppInfo && ((AppInfo) item).getShortcutInfo().isHide) {
				continue;
			}
			item.removeFromParent();
			getPage(index++).addChild(item);
			if (item instanceof LineItem) {
				item.setMouseEventListener(createItemListener((LineItem) item));
			}
		}
		pager.relayout();
	}

	/**
	 * A drawer icon's gestures go to the bottom menu panel, whose open page (hide, multi-choice)
	 * acts on them; a tap still launches. A long press with neither of those pages open lifts the
	 * icon: it follows the finger and is dropped where it is let go. With no page open, a swipe
	 * turns the pages as one on the page layer does. The engine's callbacks: press start is
	 * onLongPress, release onShowPress, long press onRelease, move onDoubleTap, long-press up onDown.
	 */
	private MouseListener createItemListener(final MultiChoiceItem item) {
		final MouseListener pages = pageLayer.getMouseEventListener();
		return new MouseListener(item) {
			boolean lifted;

			@Override
			public void onLongPress(MotionEvent e) {
				panel.onItemPress(item, e);
				pages.onLongPress(e);
			}

			@Override
			public void onShowPress(MotionEvent e) {
				panel.onItemRelease(item, e);
				pages.onShowPress(e);
			}

			@Override
			public void onRelease(MotionEvent e) {
				MenuItem page = panel.getActiveEntry();
				lifted = page != panel.onDestroy() && page != panel.getThirdPage();
				if (lifted) {
					panel.onItemDrag(item, e);
				} else {
					panel.onItemLongPress(item, e);
				}
			}

			@Override
			public void onDoubleTap(MotionEvent e1, MotionEvent e2) {
				if (lifted) {
					panel.onItemFling(item, e1, e2);
				}
			}

			@Override
			public void onDown(MotionEvent e) {
				if (lifted) {
					lifted = false;
					panel.onItemDrop(item, e);
				}
			}

			@Override
			public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (panel.getActiveEntry() == null) {
					pages.onScroll(e1, e2, distanceX, distanceY);
				} else {
					panel.onItemScroll(item, e1, e2, distanceX, distanceY);
				}
			}

			@Override
			public void onClick(MotionEvent e) {
				((LineItem) item).handleClick();
			}
		};
	}

	public void removeItem(SceneObject item) {
		item.removeFromParent();
		slotIndexes.remove(item);
		pager.relayout();
	}

	/**
	 * The item has been put into group at index: it takes that slot and moves to its cell.
	 */
	public void placeItem(SceneObject item, CarouselGroup group, int index) {
		slotIndexes.put(item, group.getPageIndex() * pageSize + index);
		item.visible(true);
		item.mouseEnabled(true);
		moveToCell(item, index);
	}

	/**
	 * A dropped item takes its slot, and the root group takes the order the pages show: the item
	 * goes before the next one there, so a reordering stays when the pages are filled again. An app
	 * let go out of a folder joins the root group there and takes the pages' listener.
	 */
	public void attachToPage(SceneObject item, CarouselGroup group, int index) {
		placeItem(item, group, index);
		ArrayList items = pager.getItems();
		if (!items.remove(item) && item instanceof LineItem) {
			item.setMouseEventListener(createItemListener((LineItem) item));
		}
		ArrayList shown = new ArrayList();
		for (int i = 0; i < pages.size(); i++) {
			shown.addAll(((CarouselGroup) pages.get(i)).children());
		}
		int at = items.size();
		for (int i = shown.indexOf(item) + 1; i < shown.size() && at == items.size(); i++) {
			at = items.contains(shown.get(i)) ? items.indexOf(shown.get(i)) : at;
		}
		items.add(at, item);
		ManagerRegistry.taskManager.saveLayout();
	}

	public void onItemRestored(SceneObject item, CarouselGroup group, int index) {
		placeItem(item, group, index);
	}

	/**
	 * The item leaves the pages for the folder editor strip; its slot is kept, and the others keep
	 * theirs, so that a reset can put it back there.
	 */
	public void detachItem(SelectableItem item) {
		Integer index = (Integer) slotIndexes.remove(item);
		originalIndexes.put(item, index == null ? 0 : index);
	}

	public int getOriginalIndex(SceneObject item) {
		Integer index = (Integer) originalIndexes.remove(item);
		return index == null ? 0 : index;
	}

	/**
	 * Lifts a dragged item above the pages so it draws over every other cell.
	 */
	public void bringToFront(SceneObject item) {
		item.setZOrderOnTop();
	}

	/**
	 * Starts a drag of item from the scene point (x, y): its drop cards come up.
	 */
	public void startDrag(SelectableItem item, boolean animate, float x, float y) {
		ManagerRegistry.sceneManager.onDragStart(item, animate, x, y);
	}

	/**
	 * The folder made of target and the app dropped on it, or the folder target that took it, takes
	 * target's place in the root group without its apps, and the pages show it.
	 */
	public void replaceWithFolder(FolderItem folder, SceneObject target) {
		ArrayList items = pager.getItems();
		items.set(items.indexOf(target), folder);
		items.removeAll(folder.getContent().children());
		refreshLayout();
	}

	public MouseListener createFolderListener(FolderItem folder) {
		return createItemListener(folder);
	}

	/**
	 * The edit strip's items leave the top level for a new folder at its end, and the pages show it.
	 */
	public void createFolder(ArrayList items) {
		ManagerRegistry.taskManager.getRootGroup().getItems().removeAll(items);
		createFolder(MathUtils.getString(R.string.pop_menu_create_folder), items, true);
		refreshLayout();
	}

	/**
	 * A new folder titled title takes the items, which shrink into it (with a tween when animate
	 * is set), and the root group's next place. Its apps keep the pages' listener inside it.
	 */
	public FolderItem createFolder(String title, ArrayList items, boolean animate) {
		LauncherDrawerFolder3DInfo info = new LauncherDrawerFolder3DInfo(true);
		info.title = title;
		for (Object item : items) {
			((LineItem) item).setMouseEventListener(createItemListener((LineItem) item));
		}
		FolderItem folder = FolderItem.create(info);
		folder.addItems(items);
		folder.animate(null, animate);
		folder.setMouseEventListener(createFolderListener(folder));
		ManagerRegistry.taskManager.getRootGroup().add(folder);
		return folder;
	}

	/**
	 * A touch on an item of the edit strip keeps the edit session open.
	 */
	public void notifyItemTouch() {
		editSession.active = true;
	}

	private void moveToCell(SceneObject item, int index) {
		Number3d pos = (Number3d) gridPositions.get(index % pageSize);
		Tween tween = new Tween();
		tween.setX(pos.x);
		tween.setY(pos.y);
		tween.setZ(0f);
		tween.setEasing(TweenEase.EASE_OUT);
		TweenManager.stopTween(item);
		TweenManager.startTween(item, 250, tween);
	}

	// showing (called by the drawer transitions)

	/**
	 * The pages are filled again from the app model; input waits for completeShow.
	 */
	public void prepareShow() {
		refreshLayout();
		mouseEnabled(false);
	}

	/**
	 * Toolbar and button bar slide out (hide), or are parked out of sight for applyState to slide
	 * them in.
	 */
	public void animateState(Runnable runnable, boolean hide) {
		if (hide) {
			panel.fadeOut();
			toolbar.setToolbarHidden(true);
			buttonBar.hideAnimated(true, runnable);
		} else {
			toolbar.setToolbarHidden(false);
			buttonBar.hideAnimated(false, runnable);
		}
	}

	/**
	 * Toolbar and button bar come back, slid in when animate is set.
	 */
	public void applyState(Runnable runnable, boolean animate) {
		toolbar.setToolbarShown(animate);
		buttonBar.show(animate);
		setScroll(activeIndex);
		if (runnable != null) {
			runnable.run();
		}
	}

	public void completeShow() {
		mouseEnabled(true);
		toolbar.setControlsVisible(true);
	}

	// desktop page hooks

	/**
	 * The drawer page comes up with the chosen drawer transition and goes with it. While it has the
	 * focus, the other parts of the screen (the dock's pager, the side menu, the bubble), drawn over
	 * the pages, take none of its touches; a folder opened over it takes them. A page jump enters it
	 * as it begins; the focus change at the jump's end finds it entered.
	 */
	@Override
	public void onFocusEnter() {
		if (isEntered()) {
			return;
		}
		super.onFocusEnter();
		KeyDispatcher.register(this);
		for (SceneObject part : ManagerRegistry.iconManager.getScreen().children()) {
			if (part != ManagerRegistry.workspace.getRootBoard().parent() && part != ManagerRegistry.folderView.sceneRoot && part.mouseEnabled()) {
				part.mouseEnabled(false);
				screenParts.add(part);
			}
		}
		getDrawerTransition().onShowView(this, true);
	}

	/**
	 * A page jump that leaves the drawer starts its close while it is shown; the focus change at the
	 * jump's end finds it closed.
	 */
	@Override
	public void onFocusExit() {
		if (isEntered()) {
			KeyDispatcher.unregister(this);
			for (int i = 0; i < screenParts.size(); i++) {
				((SceneObject) screenParts.get(i)).mouseEnabled(true);
			}
			screenParts.clear();
			getDrawerTransition().onHideView(this, true);
		}
		super.onFocusExit();
	}

	@Override
	public void onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ManagerRegistry.actionManager.perform(ActionManager.ACTION_HOME);
		}
	}

	@Override
	public void onKeyUp(int keyCode, KeyEvent event) {
	}

	private EffectBase getDrawerTransition() {
		return (EffectBase) ManagerRegistry.cameraManager.workspace.transitionSet.getSelected();
	}

	public void refreshAddCell() {
		computeGrid();
		effectManager.layout((int) (ScreenLayout.contentWidthFull / iconScale), (int) (pageHeight / iconScale), columnCount, rowCount, gridPositions);
		pageLayer.scale().setAll(iconScale, iconScale, 1f);
		panel.layout(ScreenLayout.boundLeft, ScreenLayout.boundTop, ScreenLayout.boundRight, ScreenLayout.boundBottom);
		toolbar.relayout(ScreenLayout.boundLeft, ScreenLayout.boundTop, ScreenLayout.boundRight, ScreenLayout.boundBottom);
		buttonBar.layoutButtons(ScreenLayout.boundLeft, ScreenLayout.boundTop, ScreenLayout.boundRight, ScreenLayout.boundBottom);
		refreshLayout();
	}

	// the drawer grid settings

	/** The new size is in the settings already; the grid is computed and laid out again. */
	public void applyGridSize(int columns, int rows) {
		applyLayoutChange();
	}

	public void applyLayoutChange() {
		refreshAddCell();
	}

	public void showTopMenu(boolean animate) {
		SettingsStore.setTopMenu(true);
		toolbar.setToolbarShown(animate);
	}

	public void hideTopMenu(boolean animate) {
		SettingsStore.setTopMenu(false);
		toolbar.setToolbarHidden(animate);
	}

	public void showBottomMenu(boolean animate, boolean save) {
		if (save) {
			SettingsStore.setBottomMenu(true);
		}
		buttonBar.show(animate);
	}

	public void hideBottomMenu(boolean animate, boolean save) {
		if (save) {
			SettingsStore.setBottomMenu(false);
		}
		buttonBar.hide(animate);
	}

	public void prepareEdit() {
		mouseEnabled(false);
	}

	public void onExitEdit() {
		mouseEnabled(true);
	}

	/**
	 * The pages: a reset goes back to the first page, relayout moves every cell to its slot.
	 */
	public class Pager {
		public boolean isIdle() {
			return !scrolling;
		}

		/**
		 * The drawer's items in their order: the root group's.
		 */
		public ArrayList getItems() {
			return ManagerRegistry.taskManager.getRootGroup().getItems();
		}

		/**
		 * Items flow over the pages in order, pageSize to a page; empty trailing pages go.
		 */
		public void relayout() {
			ArrayList items = new ArrayList();
			for (int i = 0; i < pages.size(); i++) {
				items.addAll(((CarouselGroup) pages.get(i)).children());
			}
			for (int i = 0; i < items.size(); i++) {
				SceneObject item = (SceneObject) items.get(i);
				CarouselGroup page = getPage(i);
				int slot = i % pageSize;
				if (item.parent() != page || page.getChildIndexOf(item) != slot) {
					item.removeFromParent();
					page.addChildAt(item, Math.min(slot, page.numChildren()));
				}
				slotIndexes.put(item, i);
				moveToCell(item, slot);
			}
			int needed = Math.max(1, (items.size() + pageSize - 1) / pageSize);
			if (pages.isEmpty()) {
				addPage();
			}
			while (pages.size() > needed) {
				CarouselGroup last = (CarouselGroup) pages.remove(pages.size() - 1);
				last.removeFromParent();
			}
			if (activeIndex > pages.size() - 1) {
				activeIndex = pages.size() - 1;
				scroll = activeIndex;
			}
			applyScroll();
			ManagerRegistry.taskManager.saveLayout();
		}

		public void reset() {
			stopScroll();
			activeIndex = 0;
			setScroll(0f);
		}

		public void refresh() {
			relayout();
		}
	}

	/**
	 * The drawer's edit session: open while icons are dragged or edited; commit settles every
	 * cell onto its slot.
	 */
	public class EditSession {
		boolean active = false;

		public boolean isActive() {
			return active;
		}

		public void commit() {
			pager.relayout();
		}

		public void refresh() {
			active = true;
			pager.relayout();
		}

		public void close() {
			active = false;
		}
	}
}
