/*
 * Keeps the 3D desktop's pages in one list: index 0 holds the add page (a DrawerScreen with id
 * -1), and the desktop pages that follow are linked as neighbors, wrapping into a ring when the
 * infinite-scroll setting is on. The constructor reads the allowed page ids from settings and
 * builds the pages; createScene then builds the scene graph, touch listeners and indicator, so it
 * must run after construction because it reads pageList and currentPage. Switching edit mode takes
 * two steps: requestRedraw or redrawNow records a wish in refreshState and invalidates the content
 * node, and dispatchPendingRedraw later calls enterEditMode or exitEditMode. Page ids come from a
 * pool of 0 to 14; a deleted page gives its id back to the pool and waits in recycledPages for
 * reuse. Scroll requests made off the GL thread are reposted to it as tasks.
 */
package com.peldevia.launcher3d.carousel2;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.galranor.C3DEngine.view.TouchController;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.config.SizeChangeListener;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Dialogs;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.home.HomeLayout;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionManager;
import com.peldevia.launcher3d.manager.preview.Fader;
import com.peldevia.launcher3d.manager.linepicker.LinePicker;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.effect.EngineView;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.multichoice.carousel2.CarouselState;
import com.peldevia.launcher3d.multichoice.item.listener.HomeTouchHandler;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.multichoice.item.listener.SwipeHandler;
import com.peldevia.launcher3d.shortcut.view.element.AppDrawerShortcut;
import com.peldevia.launcher3d.menu.effect.MenuHost;
import com.peldevia.launcher3d.bubble.BubbleWindow;
import com.peldevia.launcher3d.guide.PageIndicator;
import com.peldevia.launcher3d.guide.PopupOverlay;
import com.peldevia.launcher3d.guide.WidgetResizeTextures;
import com.peldevia.launcher3d.dock.panel.PanelView;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.desktop.grid.ReferenceGrid;
import com.peldevia.launcher3d.desktop.scroll.ScrollController;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 3D 桌面的多页工作区：负责页面的创建与回收、翻页滚动、编辑模式切换以及返回键处理。
 */
public class Workspace implements SizeChangeListener, KeyEventListener {
    /**
     * Set in updateLayoutMetrics as scaleY * 90 plus 28% of the screen width; with scaleY 1 and a
     * 1080 px screen that is (int)(90 + 302.4) = 392.
     */
    public static int pageWidth;
    public static int pageHeight;
    /**
     * Horizontal distance between neighboring pages, (pageWidth - scaleY * 90) / 2; with the 392
     * px example above it is (392 - 90) / 2 = 151, so page j sits at x = j * 151.
     */
    public static float pageGap;
    ScrollAnimator scrollAnimator;
    Runnable pendingAction;
    /**
     * The page on screen, which is hung in contentNode; it can be the add page, so code that puts
     * items on it checks against addCell first.
     */
    ItemContainer currentPage;
    /**
     * The page that receives items; selectPage refuses hidden pages and the add page, so it holds
     * a page with a real id or stays null.
     */
    ItemContainer selectedPage;
    ScrollController layoutEngine;
    LinePicker cellHolder;
    ArrayList<ItemContainer> pageList;
    /**
     * Target for focusFirstValidPage; when it is the add page, that method swaps in the first page
     * with a real id before focusing.
     */
    ItemContainer pendingFocusPage;
    Workspace instance;
    Carousel backHandler;
    /**
     * Cleared by pauseInteraction when edit mode starts, and set again by resumeInteraction at the
     * end of finishDrag.
     */
    boolean interactive;
    Fader pageManager;
    PageIndicator homeScroller;
    SelectableItem focusedCell;
    Container3d contentNode;
    Container3d rootBoard;
    /**
     * Starts at 2, the only mode where canScroll allows scrolling; enterEditMode sets 3 and
     * exitEditMode sets 4, and both refuse to run from the other's resulting mode.
     */
    int viewMode;
    public ReferenceGrid pageState;
    private HomeLayout homeLayout;
    private MenuHost drawer;
    private Runnable scrollAction;
    private Container3d rootNode;
    private MouseListener touchListener;
    private MouseListener editTouchListener;
    private Runnable tapAction;
    // 可分配的页面 id 池
    private ArrayList<Integer> freeIds;
    /**
     * Copied from whether a cell was held when edit mode began; the layout engine receives it on
     * every layout and scroll call, and exitEditMode uses it to decide on widget placement.
     */
    private boolean hasDraggedWidget = false;
    // 1 = 待进入编辑模式，2 = 待退出编辑模式
    private int refreshState;
    private DrawerScreen addCell;
    private boolean appsReady;
    /**
     * Set by markReturning; makes exitEditMode move the add page to the front and skip the
     * widget-placement step, then is cleared.
     */
    private boolean pendingRestore;
    /**
     * While true, requestRedraw does nothing, which keeps edit mode from being entered again;
     * exitEditMode sets it after a held widget is dropped and finishDrag clears it.
     */
    private boolean widgetAddPending;
    /**
     * Parsed from settings without duplicates, in stored order; buildPages creates pages in this
     * order.
     */
    private ArrayList<Integer> allowedPageIds;
    /**
     * Pages taken out of use; obtainPage hands them out again before it creates new ones, and each
     * keeps its old id.
     */
    private ArrayList<ItemContainer> recycledPages;
    /**
     * Run once, right after enterEditMode has switched to mode 3, and then dropped.
     */
    private Runnable deferredAction;
    /**
     * The same object is passed to lockFolder on entering edit mode and to unlock on leaving it,
     * so the two calls pair up.
     */
    Object lockToken;
    /**
     * Number of pages that are not hidden, counting the add page when it is shown; updatePageCount
     * keeps it, and it is the divisor in rotatePages.
     */
    int pageCount;
    private PanelView touchAdapter;
    FocusTracker focusTracker;
    /**
     * Synthetic ACTION_DOWN event for the lasso line: created on the first updateLine call and
     * recycled in endLine.
     */
    private MotionEvent lineDown;

    /**
     * Registers this instance in ManagerRegistry and on the drag and swipe handlers before the
     * pages exist. loadAllowedPages must come before buildPages, which reads allowedPageIds.
     */
    public Workspace() {
        this.widgetAddPending = false;
        this.viewMode = 2;
        this.recycledPages = new ArrayList<>();
        this.pendingRestore = false;
        this.interactive = true;
        this.hasDraggedWidget = false;
        this.lockToken = this;
        // Panel callback: a chosen item is moved onto the current page through
        // ManagerRegistry.workspace, which the constructor points at this instance.
        this.touchAdapter = new PanelView() {
            @Override
            public void onSelect(final int n, final Object o) {
                this.hide();
                ManagerRegistry.workspace.onItemSelected((SelectableItem) o);
            }

            @Override
            public float getOffset() {
                // The offset is the base width plus both margins when the page manager's layout
                // is allowed, and only the two margins otherwise.
                return ManagerRegistry.rendererManager.isLayoutAllowed() ? (ScreenLayout.baseWidth + ScreenLayout.baseMargin * 2) : (ScreenLayout.baseMargin * 2);
            }
        };
        this.focusTracker = new FocusTracker();
        final FocusChangeListener focusListener = new FocusChangeListener(this);
        this.focusTracker.addListener(focusListener);
        SwipeHandler.controller = this;
        IconDragHandler.dragController = this;
        ManagerRegistry.workspace = ManagerRegistry.resourceManager = this;
        ManagerRegistry.engineCache.register(this);
        this.instance = this;
        this.loadAllowedPages();
        this.buildPages();
    }

    public Fader getPageManager() {
        return this.pageManager;
    }

    public PanelView getTouchAdapter() {
        return this.touchAdapter;
    }

    public FocusTracker getFocusTracker() {
        return this.focusTracker;
    }

    public void setFocusedCell(final SelectableItem focusedCell) {
        this.focusedCell = focusedCell;
    }

    public void clearFocusedCell() {
        this.focusedCell = null;
    }

    /**
     * Updates only the page indicator. It shows n - 1 dots because the add page at index 0 is not
     * counted, and the active dot is the list index minus one; with pageCount 5 and the current
     * page at index 2, that gives 4 dots with dot 1 lit.
     */
    public void scrollToPage(final int n) {
        this.homeScroller.setPageCount(n - 1);
        if (this.currentPage != null) {
            this.homeScroller.setCurrentPage(this.currentPage.getIndex() - 1);
        }
    }

    public void refreshCells() {
        ItemContainer.reset();
        this.addCell.refreshAddCell();
    }

    /**
     * Sizes are recomputed on the calling thread at once, while the rest of the resize work is
     * queued to run on the GL thread.
     */
    @Override
    public void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        this.updateLayoutMetrics();
        this.pageManager.layoutChanged(n, n2, n3, n4);
        final ResizeTask resizeTask = new ResizeTask(this);
        EngineState.getListener().runOnGlThread(resizeTask);
    }

    /**
     * Every object touched after the static fields is null-checked because createScene calls this
     * before backHandler and scrollAnimator are built.
     */
    private void updateLayoutMetrics() {
        Workspace.pageWidth = (int) (ScreenLayout.scaleY * 90.0f + ScreenLayout.screenWidth * 0.28f);
        Workspace.pageHeight = (int) (ScreenLayout.scaleY * 90.0f + ScreenLayout.screenHeight * 0.28f);
        Workspace.pageGap = (Workspace.pageWidth - ScreenLayout.scaleY * 90.0f) / 2.0f;
        ItemContainer.resetSizes();
        if (this.layoutEngine != null) {
            this.layoutEngine.measure(ScreenLayout.screenWidth, ScreenLayout.screenHeight);
        }
        if (this.rootNode != null) {
            // The box is almost unbounded along x and spans half the screen height above and below
            // the center, so the touch layer receives a horizontal swipe wherever it starts.
            this.rootNode.setAABBPX(-2.1474836E9f, -ScreenLayout.halfHeight, 0.0f, 2.1474836E9f, ScreenLayout.halfHeight, 0.0f);
        }
        if (this.scrollAnimator != null) {
            this.scrollAnimator.setBounds(ScreenLayout.boundTop, ScreenLayout.boundBottom, ScreenLayout.boundLeft, ScreenLayout.boundRight);
        }
        if (this.backHandler != null) {
            this.backHandler.onLayout(ScreenLayout.boundTop, ScreenLayout.boundBottom, ScreenLayout.boundLeft, ScreenLayout.boundRight);
        }
    }

    /**
     * Builds the node tree: rootBoard holds rootNode (the touch layer, which starts with touch
     * off) and contentNode, which at first holds only the current page. The order matters:
     * pageCount is still 0 until updatePageCount runs, and rotateToCurrentPage divides by it, so
     * the count is set first.
     */
    public Container3d createScene() {
        EffectManager.init();
        this.pageState = new ReferenceGrid();
        this.homeScroller = new PageIndicator(true) {
            @Override
            public void onTap() {
                ManagerRegistry.rendererManager.open();
            }
        };
        this.contentNode = new ContentContainer(this);
        this.drawer = new MenuHost();
        this.layoutEngine = new WorkspaceScrollController(this, this);
        this.updateLayoutMetrics();
        this.backHandler = new Carousel(this);
        this.rootBoard = new RootContainer(this);
        this.cellHolder = new WorkspaceLinePicker(this);
        this.scrollAnimator = new ScrollAnimator(this);
        this.contentNode.setAnimationObjectState(true);
        this.homeLayout = Home.getInstance().getHomeLayout();
        this.rootNode = new Container3d();
        this.pageManager = new Fader(this.rootNode);
        this.rootNode.setAABBPX(-2.1474836E9f, -ScreenLayout.halfHeight, 0.0f, 2.1474836E9f, ScreenLayout.halfHeight, 0.0f);
        this.touchListener = new SwipeHandler(this.rootNode);
        this.editTouchListener = new MouseListener(this.rootNode);
        this.rootNode.setMouseEventListener(this.touchListener);
        this.rootNode.mouseEnabled(false);
        this.tapAction = new SettleTask(this);
        // Each page, the add page included, is prepared and, when it has a scene object, given its
        // own touch and tap listeners.
        for (int i = 0; i < this.pageList.size(); ++i) {
            final ItemContainer itemContainer = this.pageList.get(i);
            itemContainer.prepare();
            this.bindPageOverlay(itemContainer);
        }
        this.rootBoard.addChild(this.rootNode);
        this.rootBoard.addChild(this.contentNode);
        // Only the current page hangs in the content node on the normal desktop.
        this.contentNode.addChild(this.currentPage);
        // The floating bubble with its menu and side ring (attached by Home over the rest of the
        // screen); the widget resize frame is ready for the first widget dropped without a move.
        ManagerRegistry.bubbleWindow = ManagerRegistry.textureManager = new BubbleWindow();
        WidgetResizeTextures.loadTextures();
        PopupOverlay.init();
        final HomeTouchHandler homeTouchHandler = new HomeTouchHandler(this.rootBoard);
        homeTouchHandler.setState(this.getDragState());
        TouchController.getInstance().setListener(homeTouchHandler);
        this.scrollAnimator = new ScrollAnimator(this);
        this.updatePageCount();
        this.pageManager.applyGroupState(this.currentPage);
        // With no saved selection, the first desktop page at index 1 becomes selected.
        if (this.selectedPage == null) {
            this.selectPage(this.pageList.get(1));
        }
        // In mode 2 selectPage does not highlight a page, so any highlight on the selected page is
        // cleared here.
        this.selectedPage.onDeselected();
        this.centerPages();
        this.restoreSavedPage();
        this.rotateToCurrentPage();
        this.scrollToPage(this.pageCount);
        this.focusTracker.track(this.currentPage);
        return this.rootBoard;
    }

    final void useEditTouch() {
        this.rootNode.setMouseEventListener(this.editTouchListener);
    }

    final void useNormalTouch() {
        this.rootNode.setMouseEventListener(this.touchListener);
    }

    /**
     * Moves the page from the live list to the reuse list; its id is not returned to freeIds here.
     */
    private void recyclePage(final ItemContainer itemContainer) {
        this.pageList.remove(itemContainer);
        this.recycledPages.add(itemContainer);
    }

    private ItemContainer createPage(final int pageId) {
        final ItemContainer instanceCellHolder = this.instanceCellHolder();
        instanceCellHolder.setPageId(pageId);
        this.pageList.add(instanceCellHolder);
        return instanceCellHolder;
    }

    /**
     * Reused pages are cleared and resized but not added to pageList here (registerItem does
     * that); new pages take the lowest free id. ArrayList.remove(0) throws
     * IndexOutOfBoundsException when the pool is empty.
     */
    final ItemContainer obtainPage() {
        if (this.recycledPages.size() == 0) {
            final ItemContainer instanceCellHolder = this.instanceCellHolder();
            instanceCellHolder.setPageId(this.pollFreeId());
            this.pageList.add(instanceCellHolder);
            return instanceCellHolder;
        }
        final ItemContainer itemContainer = this.recycledPages.remove(0);
        itemContainer.resetPage();
        itemContainer.setBounds(ScreenLayout.boundTop, ScreenLayout.boundBottom, ScreenLayout.boundLeft, ScreenLayout.boundRight);
        return itemContainer;
    }

    private ItemContainer instanceCellHolder() {
        return new EffectView();
    }

    /**
     * Created at most once; buildPages calls it before any desktop page exists, which is what puts
     * the add page at index 0.
     */
    private ItemContainer ensureAddCell() {
        if (this.addCell == null) {
            (this.addCell = new DrawerScreen()).setPageId(-1);
            this.pageList.add(this.addCell);
        }
        return this.addCell;
    }

    /**
     * Fills the pool with the 15 ids 0 to 14, in ascending order.
     */
    private void initFreeIds() {
        this.freeIds = new ArrayList<>();
        for (int i = 0; i < 15; ++i) {
            this.freeIds.add(i);
        }
    }

    /**
     * The Integer parameter makes remove take the value, not an index. A free id is reserved as
     * asked; otherwise the lowest free id is used. For example, with the pool full, asking for 3
     * gives 3, asking for 3 again gives 0, and asking for 20 gives the current head.
     */
    private Integer takeFreeId(Integer value) {
        if (this.freeIds.contains(value)) {
            this.freeIds.remove(value);
        } else {
            value = this.freeIds.remove(0);
        }
        return value;
    }

    private Integer pollFreeId() {
        return this.freeIds.remove(0);
    }

    public boolean isAllowedPage(final int n) {
        return this.allowedPageIds.contains(n);
    }

    /**
     * Splits the stored value on commas, skips entries that do not parse as integers, and keeps
     * the first copy of repeated ids; "2,5,2,x" becomes [2, 5].
     */
    private void loadAllowedPages() {
        final String[] split = SettingsStore.getAllowedPageIds().split(",");
        this.allowedPageIds = new ArrayList<>();
        for (final String s : split) {
            try {
                final int int1 = Integer.parseInt(s);
                boolean b = false;
                for (final Integer n : this.allowedPageIds) {
                    // Integer compared with int unboxes, so this compares values, not references.
                    if (n == int1) {
                        b = true;
                    }
                }
                if (!b) {
                    this.allowedPageIds.add(int1);
                }
            }
            catch (Exception ex) {
            }
        }
    }

    /**
     * Builds the add page first, then one page per allowed id, and links the desktop pages in list
     * order. The current and selected pages are chosen by the ids saved in settings.
     */
    private void buildPages() {
        this.initFreeIds();
        final int currentPageId = SettingsStore.getCurrentPageId();
        final int selectedPageId = SettingsStore.getSelectedPageId();
        this.pageList = new ArrayList<>();
        final int size = this.allowedPageIds.size();
        int n;
        // The number of pages is clamped to 1..16; an empty allowed list still yields one page,
        // which asks for id 0.
        if (size > 16) {
            n = 16;
        }
        else if (size < 1) {
            n = 1;
        }
        else {
            n = size;
        }
        this.ensureAddCell();
        for (int i = 0; i < n; ++i) {
            int intValue;
            if (i < size) {
                intValue = this.allowedPageIds.get(i);
            }
            else {
                intValue = 0;
            }
            // An allowed id of -1 is skipped, so that slot gets no page and the list ends up
            // shorter.
            if (intValue != -1) {
                this.createPage(this.takeFreeId(intValue));
            }
        }
        if (this.addCell == null) {
            this.ensureAddCell();
        }
        // 第 0 个是添加页，其余页面首尾相连成环
        final int size2 = this.pageList.size();
        // Index 0, the add page, gets no neighbors here. A single desktop page (size2 2) has none;
        // with two (size2 3), page 1 gets page 2 as both next and previous, while page 2 gets page
        // 1 only as previous; with more, the first and last pages link to each other, e.g.
        // 1-2-3-4-1 for size2 5.
        for (int j = 0; j < size2; ++j) {
            final ItemContainer itemContainer = this.pageList.get(j);
            itemContainer.setIndex(j);
            if (j > 0) {
                if (j == 1) {
                    if (size2 == 2) {
                        itemContainer.setNext(null);
                        itemContainer.setPrev(null);
                    }
                    else {
                        itemContainer.setNext(this.pageList.get(j + 1));
                        itemContainer.setPrev(this.pageList.get(size2 - 1));
                    }
                }
                else if (j == size2 - 1) {
                    if (size2 == 3) {
                        itemContainer.setNext(null);
                        itemContainer.setPrev(this.pageList.get(1));
                    }
                    else {
                        itemContainer.setNext(this.pageList.get(1));
                        itemContainer.setPrev(this.pageList.get(j - 1));
                    }
                }
                else {
                    itemContainer.setNext(this.pageList.get(j + 1));
                    itemContainer.setPrev(this.pageList.get(j - 1));
                }
            }
            itemContainer.position().x = j * Workspace.pageGap;
            // A saved id of -1 is ignored, so the add page is not restored as current or selected
            // from settings.
            if (itemContainer.getPageId() == currentPageId && currentPageId != -1) {
                this.currentPage = itemContainer;
            }
            if (itemContainer.getPageId() == selectedPageId && selectedPageId != -1) {
                this.selectPage(this.selectedPage = itemContainer);
            }
        }
        // Without a matching saved page, the first desktop page is current.
        if (this.currentPage == null) {
            this.currentPage = this.pageList.get(1);
        }
        // Pages left of the current one are marked -1, pages right of it +1, and the current page
        // 0.
        for (int k = this.currentPage.getIndex(), l = 0; l < size2; ++l) {
            final ItemContainer itemContainer2 = this.pageList.get(l);
            if (l < k) {
                itemContainer2.slotOffset = -1.0f;
            }
            else if (l > k) {
                itemContainer2.slotOffset = 1.0f;
            }
            else {
                itemContainer2.slotOffset = 0.0f;
            }
        }
    }

    public void restoreSavedPage() {
        this.scrollToPage(this.pageCount);
    }

    /**
     * With wrapping on, the first page and the page at index pageCount - 1 are joined, unless the
     * count is 2 or 3, where both ends are left open; with wrapping off, both ends are open. The
     * add page is unlinked in every case.
     */
    public void applyPageNeighbors(final boolean b) {
        if (b) {
            if (this.pageCount == 2 || this.pageCount == 3) {
                this.pageList.get(1).setPrev(null);
                this.pageList.get(this.pageCount - 1).setNext(null);
            }
            else {
                this.pageList.get(1).setPrev(this.pageList.get(this.pageCount - 1));
                this.pageList.get(this.pageCount - 1).setNext(this.pageList.get(1));
            }
        }
        else {
            this.pageList.get(1).setPrev(null);
            this.pageList.get(this.pageCount - 1).setNext(null);
        }
        this.addCell.setPrev(null);
        this.addCell.setNext(null);
    }

    /**
     * Pages without a scene object get no touch or tap listener.
     */
    private void bindPageOverlay(final ItemContainer focusable) {
        final SceneObject sceneObject = focusable.getSceneObject();
        if (sceneObject != null) {
            sceneObject.calAABB(1.0f, 1.5f, 1.0f);
            final PageTouchListener mouseEventListener = new PageTouchListener(this, sceneObject);
            mouseEventListener.setPage(focusable);
            focusable.setTouchListener(mouseEventListener);
            focusable.setTapListener(new PageTapListener(this, sceneObject, focusable));
        }
    }

    /**
     * Hidden pages are not counted; the layout engine and indicator are told only when the count
     * changes.
     */
    final void updatePageCount() {
        int pageCount = 0;
        for (final ItemContainer itemContainer : this.pageList) {
            if (!itemContainer.isHidden()) {
                ++pageCount;
            }
        }
        if (pageCount != this.pageCount) {
            this.pageCount = pageCount;
            this.layoutEngine.setItemCount(this.pageCount);
            this.scrollToPage(this.pageCount);
        }
    }

    /**
     * Negative offset of a list index; index 2 with a gap of 151 gives -302.
     */
    public float pageOffset(final int n) {
        return -(n * Workspace.pageGap);
    }

    public PageIndicator getHomeScroller() {
        return this.homeScroller;
    }

    /**
     * Hidden pages and the add page are ignored. In mode 2 only the reference changes; in other
     * modes the highlight moves from the old page to the new one. The id is saved to settings for
     * the next start.
     */
    public void selectPage(final ItemContainer itemContainer) {
        if (!itemContainer.isHidden() && itemContainer.getPageId() != -1) {
            if (this.viewMode == 2) {
                this.selectedPage = itemContainer;
            }
            else {
                if (this.selectedPage != null) {
                    this.selectedPage.onDeselected();
                }
                this.selectedPage = itemContainer;
                this.selectedPage.onSelected();
            }
            SettingsStore.saveSelectedPage(itemContainer.getPageId());
        }
    }

    public Carousel getBackHandler() {
        return this.backHandler;
    }

    public MenuHost getDrawer() {
        return this.drawer;
    }

    public ItemContainer getPendingFocusPage() {
        return this.pendingFocusPage;
    }

    /**
     * The item's listener must be an IconDragHandler or the cast throws; after the drag ends,
     * requestRedraw asks for edit mode.
     */
    public void releaseItem(final SelectableItem selectableItem) {
        ((IconDragHandler) selectableItem.getMouseEventListener()).setReturning(true);
        selectableItem.endDrag();
        this.requestRedraw();
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public int getViewMode() {
        return this.viewMode;
    }

    public ItemContainer getCurrentPage() {
        return this.currentPage;
    }

    /**
     * Relies on the add page sitting at index 0.
     */
    public ItemContainer getFirstPage() {
        return this.pageList.get(1);
    }

    public ItemContainer getLastPage() {
        return this.pageList.get(this.pageList.size() - 1);
    }

    /** The add page and the desktop pages, on the screen or not. */
    public ArrayList<ItemContainer> getPageList() {
        return this.pageList;
    }

    public int getFirstPageId() {
        return this.pageList.get(1).getPageId();
    }

    public ScrollController getLayoutEngine() {
        return this.layoutEngine;
    }

    /**
     * The workspace touch layer; touches reach it only while it is mouse-enabled, as in edit
     * mode.
     */
    public Container3d getInputSettings() {
        return this.rootNode;
    }

    public ScrollAnimator getScrollAnimator() {
        return this.scrollAnimator;
    }

    /**
     * Falls back to the first page with a real id when none matches; returns null only if the list
     * has none.
     */
    public ItemContainer findPageById(final int n) {
        for (final ItemContainer itemContainer : this.pageList) {
            if (itemContainer.getPageId() == n) {
                return itemContainer;
            }
        }
        for (final ItemContainer itemContainer2 : this.pageList) {
            if (itemContainer2.getPageId() != -1) {
                return itemContainer2;
            }
        }
        return null;
    }

    public DrawerScreen getAddCell() {
        return this.addCell;
    }

    /** The drawer page, which the drawer grid settings drive. */
    public DrawerScreen getHomeController() {
        return this.getAddCell();
    }

    public Container3d getContentNode() {
        return this.contentNode;
    }

    public Container3d getRootBoard() {
        return this.rootBoard;
    }

    /**
     * Only records the wish and invalidates; dispatchPendingRedraw performs the switch. It is
     * dropped while a widget drop is pending or the scroll animation runs.
     */
    public void requestRedraw() {
        if (this.widgetAddPending || this.scrollAnimator.isRunning()) {
            return;
        }
        this.refreshState = 1;
        this.contentNode.invalidate();
    }

    /**
     * Cancels a pending settle task so it cannot fire after edit mode is asked to end.
     */
    public void redrawNow() {
        this.cancelScrollAction();
        this.refreshState = 2;
        this.contentNode.invalidate();
    }

    public void setPendingFocusPage(final ItemContainer pendingFocusPage) {
        this.pendingFocusPage = pendingFocusPage;
    }

    /**
     * If no page with a real id is found, the add page stays the target; either way the page is
     * focused and tracked.
     */
    public void focusFirstValidPage() {
        if (this.pendingFocusPage != null) {
            if (this.pendingFocusPage.getPageId() == -1) {
                final Iterator<ItemContainer> iterator = this.pageList.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    final ItemContainer pendingFocusPage2 = iterator.next();
                    if (pendingFocusPage2.getPageId() != -1) {
                        this.pendingFocusPage = pendingFocusPage2;
                        break;
                    }
                } while (true);
            }
            this.setCurrentPage(this.pendingFocusPage, true, true);
        }
    }

    private void cancelScrollAction() {
        if (this.scrollAction != null) {
            EngineState.getListener().removeCallbacks(this.scrollAction);
            this.scrollAction = null;
        }
    }

    /**
     * Moves contentNode by the page's negative offset and the page by the positive one, so the
     * current page ends at x 0; index 2 with gap 151 puts contentNode at -302 and the page at
     * +302.
     */
    final void centerPages() {
        final float pageOffset = this.pageOffset(this.currentPage.getIndex());
        this.currentPage.position().x = -pageOffset;
        this.contentNode.position().x = pageOffset;
    }

    /**
     * Returns true without running anything when destPage is already current. Otherwise the first
     * runnable runs before the ring is relinked and the second is handed to the animator as its
     * completion. If scrolling is refused or throws, the second runnable runs at once and the
     * result is false.
     */
    public boolean tryScrollTo(final ItemContainer destPage, final Runnable runnable, final Runnable runnable2) {
        boolean b;
        if (this.canScroll()) {
            try {
                if (destPage != this.currentPage) {
                    if (runnable != null) {
                        runnable.run();
                    }
                    this.reload();
                    this.scrollAnimator.scrollToPage(destPage, runnable2);
                }
                b = true;
            }
            catch (Exception ex) {
                b = false;
                if (runnable2 != null) {
                    runnable2.run();
                    return false;
                }
            }
        }
        else {
            b = false;
            if (runnable2 != null) {
                runnable2.run();
                return false;
            }
        }
        return b;
    }

    /**
     * Puts the add page in front of the first desktop page and leaves the last desktop page with
     * no next neighbor, so the chain stops at both ends.
     */
    private void attachAddCell() {
        this.addCell.setNext(this.getFirstPage());
        this.getFirstPage().setPrev(this.addCell);
        this.getLastPage().setNext(null);
    }

    /**
     * Off the GL thread the call reposts itself as a task. Leaving the add page starts a 400
     * scroll toward the selected page through pendingFocusPage instead of a direct switch.
     */
    public void scrollToNext() {
        if (SceneRenderer.isGlThread()) {
            if (this.selectedPage != this.currentPage) {
                if (this.currentPage == this.addCell) {
                    this.pendingFocusPage = this.selectedPage;
                    this.getScrollAnimator().startScroll(400);
                }
                else {
                    this.tryScrollTo(this.selectedPage, null, null);
                }
            }
        }
        else {
            final ScrollToSelectedTask scrollTask = new ScrollToSelectedTask(this);
            EngineState.getListener().runOnGlThread(scrollTask);
        }
    }

    /**
     * Like scrollToNext, but gated by canScroll and swallowing exceptions; when the selected page
     * is already current and not the add page, a 400 scroll still starts.
     */
    public void scrollToNextSafely() {
        if (SceneRenderer.isGlThread()) {
            if (this.canScroll()) {
                try {
                    if (this.selectedPage != this.currentPage) {
                        if (this.currentPage == this.addCell) {
                            this.pendingFocusPage = this.selectedPage;
                            this.getScrollAnimator().startScroll(400);
                        }
                        else {
                            this.tryScrollTo(this.selectedPage, null, null);
                        }
                    }
                    else if (this.currentPage != this.addCell) {
                        this.getScrollAnimator().startScroll(400);
                    }
                }
                catch (Exception ex) {}
            }
        }
        else {
            final ScrollToSelectedSafelyTask scrollTask = new ScrollToSelectedSafelyTask(this);
            EngineState.getListener().runOnGlThread(scrollTask);
        }
    }

    public boolean canScroll() {
        // Scrolling requires mode 2 and no open folder as reported by the folder manager.
        return this.viewMode == 2 && !ManagerRegistry.folderManager.isFolderOpen();
    }

    final void disableMouse() {
        HomeLayout.setMouseEnabled(false);
    }

    final void enableMouse() {
        HomeLayout.setMouseEnabled(true);
    }

    /**
     * The layout engine follows the drag at once; the rest of the drag handling is posted as a
     * task for later.
     */
    public void onDrag(final float n, final float n2, final float n3, final float n4) {
        this.layoutEngine.onScroll(n, n2, n3, n4, this.hasDraggedWidget);
        final DragTask dragTask = new DragTask(this, n, n2, n3, n4);
        EngineState.getListener().post(dragTask);
    }

    /**
     * Modes 2 and 4 ignore flings. The wallpaper moves by the fling distance over the full content
     * width. When the picked list index differs from the current page, a settle task is scheduled
     * 1400 ms later, replacing any earlier one, so only the last fling settles.
     */
    public void onFling(final float n, final float n2, final float n3, final float n4) {
        if (this.viewMode == 4 || this.viewMode == 2) {
            return;
        }
        ManagerRegistry.wallpaperManager.scrollWallpaper(n / ScreenLayout.contentWidthFull);
        final int pickIndex = this.layoutEngine.pickIndex(this.pageCount, n, n2, n3, n4, this.hasDraggedWidget);
        final ItemContainer itemContainer = this.pageList.get(pickIndex);
        if (itemContainer != this.currentPage) {
            this.setCurrentPage(itemContainer, true, false);
            this.cancelScrollAction();
            this.scrollAction = this.tapAction;
            EngineState.getListener().postDelayed(this.scrollAction, 1400L);
        }
    }

    /**
     * When b is set the pages use killFocus and setFocus, otherwise onFocusExit and onFocusEnter.
     * The ring angle is updated in both cases, and the page is tracked only when b2 is set.
     */
    public void setCurrentPage(final ItemContainer currentPage, final boolean b, final boolean b2) {
        if (b) {
            this.currentPage.killFocus();
            this.currentPage = currentPage;
            this.currentPage.setFocus();
        }
        else {
            this.currentPage.onFocusExit();
            this.currentPage = currentPage;
            this.currentPage.onFocusEnter();
        }
        this.rotateToCurrentPage();
        if (b2) {
            this.focusTracker.track(this.currentPage);
        }
    }

    private void rotateToCurrentPage() {
        this.rotatePages(this.currentPage);
    }

    /**
     * Angle = -index / pageCount * 360; index 2 of 5 gives -144 degrees, and the add page at index
     * 0 gives 0.
     */
    private void rotatePages(final ItemContainer itemContainer) {
        AppDrawerShortcut.setPointScale(-(float) itemContainer.getIndex() / this.pageCount * 360.0f);
    }

    public void markReturning() {
        this.pendingRestore = true;
        this.redrawNow();
    }

    /**
     * Places the add page one gap left of the origin, facing forward and not editable, moves it
     * into contentNode, and makes it the focused current page.
     */
    private void moveAddCellToFront() {
        this.addCell.position().x = -Workspace.pageGap;
        this.addCell.position().y = 0.0f;
        this.addCell.rotation().y = 0.0f;
        this.addCell.setEditable(false);
        this.addCell.removeFromParent();
        this.contentNode.addChild(this.addCell);
        this.setCurrentPage(this.addCell, true, true);
    }

    /**
     * Stops the icon physics simulation; resumeInteraction does not restart it.
     */
    final void pauseInteraction() {
        ManagerRegistry.cameraManager.iconManager.physics.setSimulating(false);
        this.interactive = false;
    }

    final void resumeInteraction() {
        this.interactive = true;
    }

    private void lockMouse() {
        disableMouse();
    }

    /**
     * Runs only from modes 2 and 4; from any other mode it only updates the layout engine. It
     * registers for keys so that back can leave edit mode, and locks folders with lockToken.
     * Coming from mode 2, the current page enters edit state, becomes the pending focus, and the
     * touch layer is switched on.
     */
    @SuppressLint({ "WrongCall" })
    public void enterEditMode() {
        if (this.viewMode == 2 || this.viewMode == 4) {
            if (this.viewMode == 3 || this.viewMode == 1) {
                return;
            }
            ManagerRegistry.mediaManager.pause();
            KeyDispatcher.addListener(this);
            this.pauseInteraction();
            this.hasDraggedWidget = (this.focusedCell != null);
            this.pageManager.dim();
            this.focusTracker.start();
            ManagerRegistry.folderManager.lockFolder(this.lockToken);
            this.contentNode.setAnimationObjectState(true);
            if (this.viewMode == 2) {
                this.currentPage.onEnterEditMode();
                this.pendingFocusPage = this.currentPage;
                this.rootNode.mouseEnabled(true);
            }
            this.selectedPage.onSelected();
            this.addCell.prepareEdit();
            final ItemContainer currentPage = this.currentPage;
            currentPage.setEditable(true);
            this.viewMode = 3;
            // Runs after viewMode is 3, so the action sees edit mode.
            if (this.deferredAction != null) {
                this.deferredAction.run();
                this.deferredAction = null;
            }
            this.layoutEngine.layoutItemsUpTo(this, this.pageCount, this.pageList, this.currentPage, this.hasDraggedWidget);
            return;
        }
        this.layoutEngine.update();
    }

    /**
     * Does nothing in modes 4 and 2. Undoes enterEditMode: media resumes, folders unlock with the
     * same token, key listening ends. Then the pages are laid out again with the current page back
     * at slot 0.
     */
    private void exitEditMode() {
        if (this.viewMode == 4 || this.viewMode == 2) {
            return;
        }
        if (this.pendingRestore) {
            this.moveAddCellToFront();
        }
        ManagerRegistry.mediaManager.resume();
        ManagerRegistry.folderManager.unlock(this.lockToken, true);
        this.pageManager.applyGroupState(this.currentPage);
        this.focusTracker.stop();
        this.focusTracker.track(this.currentPage);
        KeyDispatcher.removeListener(this);
        this.contentNode.setAnimationObjectState(true);
        // A held widget dropped while the add page is current cannot stay there: a message is
        // shown and focus moves to the first page with a real id.
        if (this.hasDraggedWidget && !this.pendingRestore) {
            this.widgetAddPending = true;
            if (this.getCurrentPageId() == -1) {
                Dialogs.showMessage(EngineState.getContext().getString(R.string.notic_widget_forbid_add));
                this.focusFirstValidPage();
            }
        }
        this.pendingRestore = false;
        this.viewMode = 4;
        this.selectedPage.onDeselected();
        this.addCell.onExitEdit();
        this.layoutEngine.layoutAllItems(this, this.pageList, this.currentPage, this.hasDraggedWidget);
        this.currentPage.slotOffset = 0.0f;
        this.logSelection(true, "hdieSelect");
    }

    /**
     * Switches the touch layer off, then places a held cell that is no longer dragging onto the
     * current page (unless that is the add page). It clears widgetAddPending, so requestRedraw
     * works again. The finish task is posted to the home layout and runs later.
     */
    final void finishDrag() {
        this.rootNode.mouseEnabled(false);
        final DragFinishTask finishTask = new DragFinishTask(this);
        if (this.focusedCell != null) {
            final IconDragHandler dragHandler = (IconDragHandler) this.focusedCell.getMouseEventListener();
            dragHandler.setReturning(false);
            if (!dragHandler.isDragging()) {
                final ItemContainer draggedItem = this.getDraggedItem();
                if (draggedItem != null) {
                    this.focusedCell.removeFromParent();
                    draggedItem.attachItem(this.focusedCell);
                    // its drag ended before it was on a page: the place is kept now
                    this.focusedCell.onDragEnd();
                }
            }
            this.focusedCell.onTouchUp();
            this.clearFocusedCell();
            this.widgetAddPending = false;
        }
        this.homeLayout.post(finishTask);
        this.currentPage.onExitEditMode();
        this.currentPage.slotOffset = 0.0f;
        this.currentPage.resetEditState();
        this.contentNode.setAnimationObjectState(false);
        this.resumeInteraction();
    }

    /**
     * True when no page is selected, i.e. getSelectedId returns -1.
     */
    public boolean isNoFreeSlot() {
        return this.getSelectedId() == -1;
    }

    public int getCurrentPageId() {
        return (this.currentPage == null) ? -1 : this.currentPage.getPageId();
    }

    public ArrayList getCurrentPageItems() {
        return this.currentPage.getItems();
    }

    public void disableMouseAndHint() {
        this.disableMouse();
        TouchController.getInstance().getListener().setEnabled(false);
    }

    /**
     * Has effect only in mode 2; the background touch listener is off while the add page is
     * current and on for desktop pages.
     */
    public void updateMouseState() {
        if (this.viewMode != 2) {
            return;
        }
        if (this.currentPage.getPageId() == -1) {
            TouchController.getInstance().getListener().setEnabled(false);
        }
        else {
            TouchController.getInstance().getListener().setEnabled(true);
        }
        this.enableMouse();
    }

    public void refreshDisplay() {
        this.prepareEditPages();
    }

    /**
     * Every page in the list is suspended, the add page included.
     */
    public void notifyPages() {
        final Iterator<ItemContainer> iterator = this.pageList.iterator();
        while (iterator.hasNext()) {
            iterator.next().suspend();
        }
    }

    /**
     * Each page other than the current one is detached, its cache cleared and put in edit state;
     * the current page has its edit state reset and is re-added to contentNode. The background
     * listener is turned off when the current page is the add page.
     */
    private void prepareEditPages() {
        this.contentNode.invalidate();
        for (final ItemContainer itemContainer : this.pageList) {
            if (this.currentPage != itemContainer) {
                itemContainer.detach();
                itemContainer.clearCache();
                itemContainer.onEnterEditMode();
            }
            else {
                itemContainer.resetEditState();
            }
        }
        this.currentPage.removeFromParent();
        this.contentNode.addChild(this.currentPage);
        this.currentPage.onExitEditMode();
        ManagerRegistry.wallpaperManager.restore();
        EngineView.getInstance().onPauseHook();
        this.contentNode.setAnimationObjectState(false);
        if (this.currentPage.getPageId() == -1) {
            TouchController.getInstance().getListener().setEnabled(false);
        }
    }

    /**
     * Acts only when app info is ready and entry is not already pending. It asks for edit mode and
     * dispatches at once; if requestRedraw was suppressed while refreshState held 2, the dispatch
     * runs exitEditMode instead. Then the page wheel is expanded.
     */
    public void onDragRelease() {
        if (ManagerRegistry.appInfoManager.isReady() && this.refreshState != 1) {
            this.requestRedraw();
            this.lockMouse();
            this.dispatchPendingRedraw();
            this.backHandler.expand();
        }
    }

    /**
     * In mode 2 with entry pending, the mouse is locked until the dispatch runs.
     */
    public void pauseRedraw() {
        if (this.viewMode != 2) {
            return;
        }
        if (this.refreshState == 1) {
            this.lockMouse();
        }
    }

    /**
     * refreshState is not cleared here; a second dispatch with 1 finds mode 3 and only updates the
     * layout engine.
     */
    public void dispatchPendingRedraw() {
        if (this.refreshState == 2) {
            this.exitEditMode();
        }
        else if (this.refreshState == 1) {
            this.enterEditMode();
        }
    }

    /**
     * Does nothing before there is a current page; otherwise every page in the list is notified,
     * the current one again.
     */
    public void enableEditTouch() {
        if (this.currentPage != null) {
            this.currentPage.enableEditTouch();
            for (final ItemContainer itemContainer : this.pageList) {
                itemContainer.onEditTouchEnabled();
            }
        }
    }

    public void disableEditTouch() {
        if (this.currentPage != null) {
            this.currentPage.disableEditTouch();
            for (final ItemContainer itemContainer : this.pageList) {
                itemContainer.onEditTouchDisabled();
            }
        }
    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK. While the wheel is expanded, back only collapses it;
     * otherwise the listener is removed and edit-mode exit is requested.
     */
    @Override
    public void onKeyDown(final int n, final KeyEvent keyEvent) {
        if (n == 4) {
            if (this.backHandler.isExpanded()) {
                this.backHandler.collapse();
            }
            else {
                KeyDispatcher.removeListener(this);
                this.redrawNow();
            }
        }
    }

    @Override
    public void onKeyUp(final int n, final KeyEvent keyEvent) {
    }

    public void openMenu() {
        this.getCurrentPage().getMenu().open();
    }

    /**
     * The render task runs on the GL thread, not the caller's.
     */
    public void postRenderTask() {
        final RenderTask renderTask = new RenderTask(this);
        EngineState.getListener().runOnGlThread(renderTask);
    }

    private void logSelection(final boolean b, final String s) {
        this.logPageSelection(this.currentPage, b, s);
    }

    private void logPageSelection(final ItemContainer itemContainer, final boolean b, final String s) {
        ManagerRegistry.wallpaperManager.recordPageSelection(itemContainer, b, true);
    }

    /**
     * A page taken for the wheel's "+" slot: it joins pageList and gets its id reserved.
     */
    static void registerItem(final Workspace workspace, final ItemContainer itemContainer) {
        // The id is passed as an Integer so that remove takes the value, not an index.
        if (workspace.freeIds.contains(itemContainer.getPageId())) {
            workspace.freeIds.remove((Integer) itemContainer.getPageId());
        }
        workspace.recycledPages.remove(itemContainer);
        if (!workspace.pageList.contains(itemContainer)) {
            workspace.pageList.add(itemContainer);
        }
        workspace.bindPageOverlay(itemContainer);
    }

    /**
     * A page deleted on the wheel: its id is free again and the page is kept for reuse.
     */
    static void unregisterItem(final Workspace workspace, final ItemContainer itemContainer) {
        // The add page's id -1 is not put back in the pool, and an id already free is not added
        // twice.
        workspace.pageList.remove(itemContainer);
        if (itemContainer.getPageId() != -1 && !workspace.freeIds.contains(itemContainer.getPageId())) {
            workspace.freeIds.add(itemContainer.getPageId());
        }
        if (!workspace.recycledPages.contains(itemContainer)) {
            workspace.recycledPages.add(itemContainer);
        }
    }

    /**
     * Relinks the ring of pages as the infinite-scroll setting says.
     */
    public void reload() {
        // With one page or none there are no neighbors to relink.
        if (this.pageCount > 1) {
            this.applyPageNeighbors(SettingsStore.isInfiniteScroll());
        }
    }

    public Workspace getWorkspace() {
        return this;
    }

    /**
     * A folder view closes: the current page's items chosen in it are let go.
     */
    public void deselectInFolder() {
        if (this.currentPage == null) {
            return;
        }
        // Items that are not MultiChoiceItem, or are not selected, are left as they are.
        for (final Object item : this.currentPage.getItems()) {
            if (item instanceof MultiChoiceItem && ((MultiChoiceItem) item).isSelected()) {
                ((MultiChoiceItem) item).deselectInFolder();
            }
        }
    }

    public ItemContainer getItemContainer() {
        return this.getCurrentPage();
    }

    /**
     * The page items go to: the selected page, which is never the add page.
     */
    public ItemContainer getCurrentContainer() {
        return (this.selectedPage != null) ? this.selectedPage : this.getCurrentPage();
    }

    public ItemContainer currentContainer() {
        return this.getCurrentContainer();
    }

    public ItemContainer getActiveContainer() {
        return this.getCurrentContainer();
    }

    public int getCurrentScreen() {
        return this.getCurrentPageId();
    }

    public int getScreenCount() {
        return this.getPageCount();
    }

    public PageIndicator getPageIndicator() {
        return this.getHomeScroller();
    }

    public FocusTracker getContainerNotifier() {
        return this.getFocusTracker();
    }

    public boolean switchTo(final ItemContainer itemContainer, final Runnable runnable, final Runnable runnable2) {
        return this.tryScrollTo(itemContainer, runnable, runnable2);
    }

    /**
     * An item handed to the desktop from elsewhere lands on the current page; one handed on from
     * the drawer (its countdown ring) is held over the desktop page the drawer goes back to.
     */
    public void attach(final SelectableItem selectableItem) {
        // On the add page the item is not placed; it is handed to the icon manager as the dragged
        // item and the home action is performed.
        if (this.currentPage == this.addCell) {
            ManagerRegistry.iconManager.setDragged(selectableItem);
            ManagerRegistry.actionManager.perform(ActionManager.ACTION_HOME);
            return;
        }
        this.onItemSelected(selectableItem);
    }

    // A lasso drawn from the drawer shortcut: the line picker comes up on the desktop and the
    // line follows the finger until it is let go.

    public void beginLine() {
        this.cellHolder.show();
        this.lineDown = null;
    }

    /**
     * The first move builds the down event at the given start point; every later move reuses its
     * down time, so the gesture handler sees one continuous gesture. Each move event is recycled
     * after use.
     */
    public void updateLine(final float x, final float y, final float downX, final float downY) {
        final long now = SystemClock.uptimeMillis();
        if (this.lineDown == null) {
            this.lineDown = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, downY, 0);
        }
        final MotionEvent move = MotionEvent.obtain(this.lineDown.getDownTime(), now, MotionEvent.ACTION_MOVE, x, y, 0);
        this.cellHolder.getGestureHandler().handleDrag(this.lineDown, move);
        move.recycle();
    }

    public void endLine() {
        if (this.lineDown != null) {
            final long now = SystemClock.uptimeMillis();
            // The up event is placed at the down point, not at the last move. The down event is
            // then released, so the next line starts fresh.
            final MotionEvent up = MotionEvent.obtain(this.lineDown.getDownTime(), now, MotionEvent.ACTION_UP, this.lineDown.getX(), this.lineDown.getY(), 0);
            this.cellHolder.getGestureHandler().handleUp(up);
            up.recycle();
            this.lineDown.recycle();
            this.lineDown = null;
        }
        // Without any updateLine call there is no gesture to end, and the picker is only hidden.
        this.cellHolder.hide();
    }

    // A drag from outside the pages (the drawer's home button) works the pages as a swipe on the
    // desktop does: the first move asks for edit mode, the end leaves it.

    public void startDrag() {
        this.requestRedraw();
    }

    public void drag(final float n, final float n2, final float n3, final float n4) {
        this.onDrag(n, n2, n3, n4);
    }

    public void endDrag() {
        this.redrawNow();
    }

    /**
     * This and getEffectAnimator return the same animator.
     */
    public ScrollAnimator getPageScroller() {
        return this.scrollAnimator;
    }

    public ScrollAnimator getEffectAnimator() {
        return this.scrollAnimator;
    }

    public Container3d getCarousel() {
        return this.contentNode;
    }

    /**
     * A new state object is built on each call.
     */
    public CarouselState getDragState() {
        return new CarouselState(this);
    }

    /**
     * True once createScene has built the root board.
     */
    public boolean isReady() {
        return this.rootBoard != null;
    }

    /**
     * The launcher's state: whether the all-apps list has been built once, so later openings
     * skip the layer transition.
     */
    public Workspace getState() {
        return this;
    }

    public boolean isAppsReady() {
        return this.appsReady;
    }

    public void markAppsReady() {
        this.appsReady = true;
    }

    /**
     * Outside normal mode, or while the page wheel is out, the desktop takes no other commands.
     */
    public boolean isRestricted() {
        return this.viewMode != 2 || (this.backHandler != null && this.backHandler.isExpanded());
    }

    /**
     * The page a held cell lands on when edit mode ends: the current page, unless that is the add
     * page.
     */
    public ItemContainer getDraggedItem() {
        // Null when there is no current page or it is the add page; finishDrag then leaves the
        // held cell where it is.
        return (this.currentPage != null && this.currentPage != this.addCell) ? this.currentPage : null;
    }

    public int getSelectedId() {
        return (this.selectedPage == null) ? -1 : this.selectedPage.getPageId();
    }

    /**
     * Ignored when there is no current page or the add page is current; otherwise the item is
     * moved from its old parent to the current page.
     */
    public void onItemSelected(final SelectableItem selectableItem) {
        if (this.currentPage != null && this.currentPage != this.addCell) {
            selectableItem.removeFromParent();
            this.currentPage.addItem(selectableItem);
        }
    }

    /**
     * While the page indicator is held it alone pages the desktop; the background listener rests.
     */
    public void setIndicatorMode(final boolean indicatorMode) {
        TouchController.getInstance().getListener().setEnabled(!indicatorMode);
    }

    /**
     * updateMouseState does nothing outside mode 2, so there the background listener stays as the
     * indicator left it.
     */
    public void onIndicatorReleased() {
        this.updateMouseState();
    }

    /**
     * Null when the camera manager or its workspace is not set, so getDesktopEffect returns null
     * too.
     */
    final DesktopSelector getDesktopSelector() {
        if (ManagerRegistry.cameraManager == null || ManagerRegistry.cameraManager.workspace == null) {
            return null;
        }
        return ManagerRegistry.cameraManager.workspace.effectSet;
    }

    public EffectBase getDesktopEffect() {
        final DesktopSelector desktopSelector = this.getDesktopSelector();
        return (desktopSelector == null) ? null : (EffectBase) desktopSelector.getSelected();
    }

    final void onPageFocused(final ItemContainer itemContainer) {
        // The second flag is true only in mode 2.
        this.logPageSelection(itemContainer, this.viewMode == 2, "focus");
    }
}
