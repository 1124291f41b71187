/*
 * Runs an all-apps drawer as a 3D layer: a scrolling single-column list holding a search tile, a
 * recent-apps tile and one TitleCell per section of apps, plus a side drag handle whose touch
 * moves drive FanLayoutController. show() pushes a layer, subscribes to app model changes and
 * fills the list from the non-hidden apps, either at once or after the icon manager's transition;
 * it then enables the handle after a 750 ms tween and may play a gesture tip animation. close()
 * unsubscribes, fades the root out over 250 ms, then pops the layer, returns section cells to
 * itemPool, empties items and saves the mode if it changed. State shared across methods: mode
 * decides the handle's side and where cells move, inTransition blocks the back key while the tip
 * plays, and dragging gates forwarding touch moves to the scroller.
 */
package com.peldevia.launcher3d.allapps.drawer;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutAppInfo;
import com.galranor.C3DEngine.ui.config.ListContainer;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.ui.config.ScrollView;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.DragHandle;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.galranor.C3DEngine.view.TouchGestureDetector;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.manager.tips.GestureTipView;
import com.peldevia.launcher3d.manager.tips.TipsManager;
import com.peldevia.launcher3d.folder.preview.cell.BaseCell;
import com.peldevia.launcher3d.folder.preview.cell.TitleCell;
import com.peldevia.launcher3d.input.KeyHandler;
import com.peldevia.launcher3d.guide.ObjectPool;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class AppDrawer {
    public static final float scale = ScreenLayout.scaleValue(200.0f);
    /**
     * Values for mode: MODE_HOME puts the drag handle at the left bound, MODE_APPS at the right
     * bound (see updateDragBounds).
     */
    public static int MODE_HOME = 0;
    public static int MODE_APPS = 1;
    GestureTipView overlay;
    /**
     * True while the gesture tip animation runs; set in show from TipsManager and cleared once the
     * tip fades out. While it is true, the back key does not close the drawer.
     */
    boolean inTransition = false;
    private boolean dragging = false;
    /**
     * lastMode holds the value last read from or written to settings, so close only writes the
     * mode when it differs.
     */
    int mode = SettingsStore.getDrawerMode();
    int lastMode;
    private EmptyShortcutListener shortcutListener;
    FanLayoutController scroller;
    /**
     * Cells currently in the list, in the order they were added: the recent tile first, then the
     * section cells. It is a raw list whose entries are cast to BaseCell.
     */
    ArrayList items;
    SearchBarTile appPage;
    RecentAppsTile placeholderPage;
    Container3d rootContainer;
    ListContainer scene;
    ScrollView pageView;
    private KeyHandler keyListener;
    DragHandle draggable;
    ObjectPool itemPool;

    public AppDrawer() {
        // While the drawer is open, an added app joins the existing section whose title equals its
        // key, or else gets a new section. A removed app is taken out of whichever section holds
        // it, and updates are ignored.
        this.shortcutListener = new EmptyShortcutListener(this) {
            @Override
            public void onItemAdded(AppInfo item, boolean needsSorting) {
                // Example: an app whose key is "B" is added to a TitleCell titled "B" if one is in
                // items; otherwise a new Section holding it is inserted.
                String key = PinyinHelper.getSectionKey(item);
                TitleCell categoryItem = AppDrawer.this.findFolder(key);
                if (categoryItem == null) {
                    AppDrawer.this.insertItem(PinyinHelper.newSection(key, item));
                } else {
                    categoryItem.addItem(item);
                }
            }

            @Override
            public void onItemRemoved(AppInfo item, boolean needsSorting) {
                TitleCell categoryItem = AppDrawer.this.findItemByInfo(item);
                if (categoryItem != null) {
                    categoryItem.removeItem(item);
                }
            }
        };
        this.scroller = new FanLayoutController(this);
        this.items = new ArrayList();
        // Normalizes the stored mode: any value other than MODE_HOME becomes MODE_APPS, so a
        // stored 5 yields 1, and mode and lastMode start out equal.
        this.lastMode = this.mode == MODE_HOME ? MODE_HOME : MODE_APPS;
        this.mode = this.lastMode;
        this.appPage = new SearchBarTile(this);
        this.placeholderPage = new RecentAppsTile(this);
        // Hit tests ask the search tile and then the recent tile, each with mouseDown false,
        // before the normal children, so the tiles win over the scroll view and the handle at the
        // same point.
        this.rootContainer = new Container3d() {
            @Override
            public SceneObject getHittingTarget(float x, float y, boolean mouseDown) {
                SceneObject hit = AppDrawer.this.appPage.getHittingTarget(x, y, false);
                if (hit != null) {
                    return hit;
                }
                hit = AppDrawer.this.placeholderPage.getHittingTarget(x, y, false);
                return hit != null ? hit : super.getHittingTarget(x, y, mouseDown);
            }
        };
        // After each list layout the scroll view recomputes its bounds, so the scroll limits
        // follow the list's new height.
        this.scene = new ListContainer() {
            @Override
            public void layoutChildren() {
                super.layoutChildren();
                if (AppDrawer.this.pageView != null) {
                    AppDrawer.this.pageView.updateBounds();
                }
            }
        };
        this.scene.setClipping(false);
        this.scene.setColumnCount(1);
        this.scene.addChild(this.appPage);
        this.pageView = new ScrollView(this.scene);
        // The first height is viewHeight less the gap between boundTop and the view's y; relayout
        // later replaces it with the full viewHeight and moves the view to boundTop.
        this.pageView.setViewSize(ScreenLayout.contentWidthFull, ScreenLayout.viewHeight - (ScreenLayout.boundTop - this.pageView.position().y));
        // Passed to pushLayer in show. A page scroll reruns relayout so the list and handle track
        // the new screen geometry.
        this.keyListener = new KeyHandler() {
            @Override
            public void onKeyDown(int keyCode, KeyEvent event) {
                // 4 is the back key
                if (keyCode == 4 && !AppDrawer.this.inTransition) {
                    AppDrawer.this.close();
                }
            }

            @Override
            public void onKeyUp(int keyCode, KeyEvent event) {
            }

            @Override
            public void onPageScroll(int scroll, int scrollDelta, int position, int positionDelta) {
                AppDrawer.this.relayout();
            }
        };
        this.draggable = new DragHandle();
        // Horizontal travel is limited to ±150 scaled units; the vertical limits are set in
        // updateDragBounds.
        this.draggable.maxX(ScreenLayout.scaleValue(150.0f));
        this.draggable.minX(ScreenLayout.scaleValue(-150.0f));
        // A long press starts a drag and a show press ends it. onDoubleTap receives the down event
        // and the current event: it only measures distance until the slop is passed, and from then
        // on forwards each event to the scroller.
        this.draggable.setMouseEventListener(new MouseListener(this.draggable) {
            private boolean moved = false;

            @Override
            public void onLongPress(MotionEvent e) {
                // Reset on each long press so a new drag has to pass the slop again before any
                // events are forwarded.
                this.moved = false;
                AppDrawer.this.beginDrag();
            }

            @Override
            public void onShowPress(MotionEvent e) {
                AppDrawer.this.endDrag();
            }

            @Override
            public void onDoubleTap(MotionEvent downEvent, MotionEvent moveEvent) {
                if (this.moved) {
                    AppDrawer.this.dispatchTouch(moveEvent);
                    return;
                }
                // Example: down at (100,100), current at (106,108) gives dx=-6 and dy=-8, a
                // squared distance of 100 to compare with the squared slop. The call that first
                // passes the slop sets moved but does not forward its event.
                int dx = (int) (downEvent.getX() - moveEvent.getX());
                int dy = (int) (downEvent.getY() - moveEvent.getY());
                // Only start dragging once the finger has moved past the touch slop
                if ((dx * dx) + (dy * dy) > TouchGestureDetector.doubleTapSlopSquared) {
                    this.moved = true;
                }
            }
        });
        this.rootContainer.addChild(this.pageView);
        this.rootContainer.addChild(this.draggable);
        // Pool factory: each new cell is a TitleCell tied to this drawer and is bound to a Section
        // only when popped in addItem or insertItem.
        this.itemPool = new ObjectPool() {
            @Override
            public Object createItem() {
                return newCell();
            }

            public TitleCell newCell() {
                TitleCell cell = new TitleCell(AppDrawer.this);
                return cell;
            }
        };
    }

    /**
     * Flips between the two modes, moves every cell in items with animation, then moves the handle
     * to the new side.
     */
    public void toggleMode() {
        this.mode = this.mode == MODE_HOME ? MODE_APPS : MODE_HOME;
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ((BaseCell) iterator.next()).moveTo(this.mode, true);
        }
        updateDragBounds();
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * Linear search for the first TitleCell whose title equals the key, skipping other cells such
     * as the recent tile; returns null if none matches.
     */
    private TitleCell findFolder(String path) {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            BaseCell item = (BaseCell) iterator.next();
            if ((item instanceof TitleCell)) {
                TitleCell cat = (TitleCell) item;
                if (cat.getTitle().equals(path)) {
                    return cat;
                }
            }
        }
        return null;
    }

    public void removeItem(BaseCell item) {
        detachItem(item);
    }

    public Container3d getRootContainer() {
        return this.rootContainer;
    }

    public void resetScroll() {
        this.pageView.smoothScrollTo(this.pageView.getStartScroll(), 0.2f);
    }

    /**
     * Scrolls to the negated y of the cell so that the cell sits at the start of the view, with
     * the same 0.2f duration as resetScroll.
     */
    public void scrollToItem(BaseCell item) {
        this.pageView.smoothScrollTo(-item.position().y, 0.2f);
    }

    /**
     * The list width is the full content width less 30 scaled units. Runs on show and on page
     * scroll, then updates the handle bounds and the scroller's indicator to match.
     */
    public void relayout() {
        this.scene.setLayoutSize((int) (ScreenLayout.contentWidthFull - ScreenLayout.scaleValue(30.0f)), 0);
        this.pageView.setViewSize(ScreenLayout.contentWidthFull, ScreenLayout.viewHeight);
        this.pageView.position().y = ScreenLayout.boundTop;
        updateDragBounds();
        this.scroller.layoutIndicator();
    }

    /**
     * The handle's vertical range runs from boundBottom to boundTop, and its x snaps to the left
     * bound in home mode or the right bound in apps mode.
     */
    private void updateDragBounds() {
        this.draggable.maxY(ScreenLayout.boundTop);
        this.draggable.minY(ScreenLayout.boundBottom);
        if (this.mode == MODE_HOME) {
            this.draggable.position().x = ScreenLayout.boundLeft;
        } else {
            this.draggable.position().x = ScreenLayout.boundRight;
        }
    }

    /**
     * A chain of callbacks: the tip is created invisible, 400 scaled units right of and above its
     * target; it fades in, moves to left+50 and spreadTop in 600, starts a drag, rotates to -20
     * and then runs animateOffset. Example: with a 20-unit margin, the sweep runs from the
     * scroller's top+20 to its bottom-20, and span is their difference.
     */
    final void animateOverlayIn() {
        this.overlay = new GestureTipView();
        float margin = ScreenLayout.scaleValue(20.0f);
        float spreadTop = this.scroller.getSpreadWidth() + margin;
        this.overlay.position().y = spreadTop - ScreenLayout.scaleValue(400.0f);
        this.overlay.position().x = (ScreenLayout.boundLeft + ScreenLayout.scaleValue(50.0f)) + ScreenLayout.scaleValue(400.0f);
        this.overlay.alpha(0.0f);
        ManagerRegistry.iconManager.addOverlay(this.overlay);
        final float finalMargin = margin;
        final float finalTop = spreadTop;
        this.overlay.fadeIn(new Runnable() {
            @Override
            public void run() {
                final float left = ScreenLayout.boundLeft + ScreenLayout.scaleValue(50.0f);
                AppDrawer.this.overlay.moveTo(left, finalTop, 600, new Runnable() {
                    @Override
                    public void run() {
                        AppDrawer.this.beginDrag();
                        final float top = AppDrawer.this.scroller.getTopY() + finalMargin;
                        final float bottom = AppDrawer.this.scroller.getBottomY() - finalMargin;
                        final float span = bottom - top;
                        Runnable finished = new Runnable() {
                            @Override
                            public void run() {
                                AppDrawer.this.animateOffset(top, bottom, span);
                            }
                        };
                        AppDrawer.this.overlay.rotateToWith(-20.0f, finished);
                    }
                });
            }
        }, 0);
    }

    /**
     * Two 1500 ms tweens each drive the overlay y and the scroller together. The return sweep is
     * started from the first tween's onTweenEnd, at its end.
     */
    final void animateOffset(final float top, final float bottom, final float span) {
        TweenManager.startTween(new TweenTargetHolder(), 1500, new Tween() {
            @Override
            public void onStep(float e) {
                // Example: top=100, span=400, e=0.25 gives value 200; at e=1 the value reaches
                // bottom.
                float value = top + (span * e);
                AppDrawer.this.overlay.position().y = value;
                AppDrawer.this.scroller.scrollTo(value);
            }

            @Override
            public void onTweenEnd() {
                TweenManager.startTween(new TweenTargetHolder(), 1500, new Tween() {
                    @Override
                    public void onStep(float e) {
                        // Mirrors the first sweep: e=0 starts at bottom and e=1 ends back at top.
                        float value = bottom - (span * e);
                        AppDrawer.this.overlay.position().y = value;
                        AppDrawer.this.scroller.scrollTo(value);
                        AppDrawer.this.scroller.scrollTo(value);
                    }

                    @Override
                    public void onTweenEnd() {
                        // After the fade, ends the drag, removes the tip, restores the input that
                        // show disabled and clears inTransition so the back key works again.
                        // Turning the tip off means later show calls find it disabled and skip the
                        // animation.
                        AppDrawer.this.overlay.fadeOut(new Runnable() {
                            @Override
                            public void run() {
                                AppDrawer.this.endDrag();
                                AppDrawer.this.overlay.removeFromParent();
                                AppDrawer.this.rootContainer.mouseEnabled(true);
                                AppDrawer.this.inTransition = false;
                                TipsManager.setEnabled(14, false, true);
                            }
                        }, 0);
                    }
                });
            }
        });
    }

    /**
     * Does nothing unless the root is detached and the app model is loaded, so a second call while
     * the drawer is open has no effect.
     */
    public void show() {
        if (this.rootContainer.parent() == null && ManagerRegistry.taskManager.getAppModel().isLoaded()) {
            this.inTransition = TipsManager.isEnabled(14);
            if (this.inTransition) {
                this.rootContainer.mouseEnabled(false);
            }
            ManagerRegistry.taskManager.getAppModel().addListener(this.shortcutListener);
            this.rootContainer.alpha(255.0f);
            Container3d container = ManagerRegistry.iconManager.pushLayer(this.keyListener);
            final Container3d layer = container;
            // If apps are already marked ready, the icon manager transition is skipped and the
            // list is built at once; otherwise it is built after the transition. The runnable
            // marks apps ready, so later opens take the immediate path.
            boolean runnableRequired = ManagerRegistry.resourceManager.getState().isAppsReady();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ManagerRegistry.resourceManager.getState().markAppsReady();
                    ArrayList<AppInfo> list = ManagerRegistry.taskManager.getAppModel().getApps();
                    final ArrayList<AppInfo> dataList = new ArrayList<>();
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        AppInfo info = (AppInfo) iterator.next();
                        // Keeps only apps that have item info and are not flagged hidden; the cast
                        // requires the item info to be a LauncherShortcutAppInfo.
                        if (info.getItemInfo() != null && !((LauncherShortcutAppInfo) info.getItemInfo()).isHide) {
                            dataList.add(info);
                        }
                    }
                    // The recent tile goes into items first, then one cell per section in sorted
                    // order. Each is placed for the current mode without animation and then faded
                    // out.
                    ArrayList<Section> sections = PinyinHelper.sortSections(dataList);
                    AppDrawer.this.scene.addChild(AppDrawer.this.placeholderPage);
                    AppDrawer.this.items.add(AppDrawer.this.placeholderPage);
                    AppDrawer.this.placeholderPage.moveTo(AppDrawer.this.mode, false);
                    AppDrawer.this.placeholderPage.fadeOut();
                    Iterator sectionIterator = sections.iterator();
                    while (sectionIterator.hasNext()) {
                        BaseCell item = AppDrawer.this.addItem((Section) sectionIterator.next());
                        item.moveTo(AppDrawer.this.mode, false);
                        item.fadeOut();
                    }
                    // The root is attached only after the cells exist; relayout then sizes
                    // everything before the recent tile height is set and the scroll jumps to the
                    // start.
                    layer.addChild(AppDrawer.this.rootContainer);
                    AppDrawer.this.relayout();
                    AppDrawer.this.placeholderPage.updateHeight();
                    AppDrawer.this.pageView.jumpToStart();
                    AppDrawer.this.appPage.animateIn();
                    // The handle stays disabled until the 750 ms tween on it ends.
                    AppDrawer.this.draggable.mouseEnabled(false);
                    Tween tween = new Tween() {
                        @Override
                        public void onTweenEnd() {
                            AppDrawer.this.draggable.mouseEnabled(true);
                            if (AppDrawer.this.inTransition) {
                                AppDrawer.this.animateOverlayIn();
                            }
                        }
                    };
                    TweenManager.stopTween(AppDrawer.this.draggable);
                    TweenManager.startTween(AppDrawer.this.draggable, 750, tween);
                }
            };
            if (runnableRequired) {
                ManagerRegistry.iconManager.skipTransition();
                runnable.run();
            } else {
                ManagerRegistry.iconManager.runAfterTransition(runnable);
            }
        }
    }

    /**
     * Removes the cell from items and the scene and resets its position. Only TitleCells go back
     * to the pool; the recent tile is a field that is reused.
     */
    private void detachItem(BaseCell obj) {
        this.items.remove(obj);
        obj.resetPosition();
        obj.removeFromParent();
        if (!(obj instanceof RecentAppsTile)) {
            this.itemPool.push((TitleCell) obj);
        }
    }

    /**
     * Appends at the end of both the scene and items, so callers must add sections in sorted
     * order.
     */
    private BaseCell addItem(Section customSection) {
        TitleCell item = (TitleCell) this.itemPool.pop();
        item.bind(customSection);
        this.scene.addChild(item);
        this.items.add(item);
        return item;
    }

    private BaseCell insertItem(Section customSection) {
        TitleCell item = (TitleCell) this.itemPool.pop();
        item.bind(customSection);
        // Scene children are the search tile, then the entries of items, so an index into items
        // maps to the scene index +1.
        this.scene.addChildAt(item, PinyinHelper.indexOfSorted(this.items, item) + 1);
        return item;
    }

    /**
     * Returns the first TitleCell whose containsItem is true, or null if no cell holds the app.
     */
    private TitleCell findItemByInfo(AppInfo info) {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            BaseCell item = (BaseCell) iterator.next();
            if ((item instanceof TitleCell)) {
                TitleCell cat = (TitleCell) item;
                if (cat.containsItem(info)) {
                    return cat;
                }
            }
        }
        return null;
    }

    public void close() {
        // The listener is removed before teardown, so model events no longer reach cells that are
        // about to be pooled.
        ManagerRegistry.taskManager.getAppModel().removeListener(this.shortcutListener);
        this.draggable.mouseEnabled(false);
        Tween tween = new Tween();
        tween.setTargetAlpha(0);
        TweenManager.stopTween(this.rootContainer);
        TweenManager.startTween(this.rootContainer, 250, tween);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Releases the textures, pops the layer pushed in show and detaches the root, so
                // show's parent() check passes on the next open.
                AppDrawer.this.appPage.releaseTextures();
                ManagerRegistry.iconManager.popLayer();
                AppDrawer.this.rootContainer.removeFromParent();
                Iterator iterator = AppDrawer.this.items.iterator();
                while (iterator.hasNext()) {
                    BaseCell item = (BaseCell) iterator.next();
                    item.resetPosition();
                    item.removeFromParent();
                    // Same pool rule as detachItem: the recent tile is not pooled.
                    if (!(item instanceof RecentAppsTile)) {
                        AppDrawer.this.itemPool.push((TitleCell) item);
                    }
                    AppDrawer.this.rootContainer.alpha(255.0f);
                }
                // Emptied here, so the next show rebuilds the list from the model.
                AppDrawer.this.items.clear();
                if (AppDrawer.this.lastMode != AppDrawer.this.mode) {
                    AppDrawer.this.lastMode = AppDrawer.this.mode;
                    SettingsStore.setDrawerMode(AppDrawer.this.mode);
                }
            }
        };
        ManagerRegistry.iconManager.runAfterClose(r, true);
    }

    /**
     * Returns the drawer's own list, so changes made by callers affect the drawer.
     */
    public ArrayList getItems() {
        return this.items;
    }

    /**
     * Setting dragging lets dispatchTouch forward moves to the scroller, and the scroller lays out
     * its items for the drag.
     */
    final void beginDrag() {
        this.dragging = true;
        this.scroller.layoutItems();
    }

    final void endDrag() {
        this.dragging = false;
        this.scroller.hideItems();
    }

    /**
     * Touch moves are dropped unless a drag is active.
     */
    private void dispatchTouch(MotionEvent e) {
        if (this.dragging) {
            this.scroller.onTouchMove(e);
        }
    }
}
