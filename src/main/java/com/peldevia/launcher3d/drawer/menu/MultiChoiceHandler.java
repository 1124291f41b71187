/*
 * Runs the drawer's multi-choice menu entry, switching between a selection bar and an action panel
 * as the selection changes, and drives dragging of icons across the drawer pages. onItemDrag lifts
 * the item out of its CarouselGroup and leaves a shared placeholder in its cell. onItemFling then
 * moves the item and, in a posted task, finds the cell under it and calls dropItem, which either
 * shifts the placeholder or records a merge target in selectedItem. onItemDrop puts the item and
 * any attached items into the placeholder's cell, merges it into an app or folder, or hands it to
 * returnItems to go back to its origin. While a MouseListener callback is set, touch events go to
 * that listener instead.
 */
package com.peldevia.launcher3d.drawer.menu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import static com.peldevia.launcher3d.manager.layout.IconConfig.DrawerSizes;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;
import com.peldevia.launcher3d.drawer.panel.DrawerPanel;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.dock.panel.EditerItem;
import com.peldevia.launcher3d.dock.panel.PanelView;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.folder3.FolderMouseListener;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Multi-select drag handler.
 * Manages drag-and-drop reordering of selected icons during multi-choice mode.
 */
public class MultiChoiceHandler extends MenuEntry {
    /**
     * The panel currently shown; switchPanel hides it before showing another, and onExit hides it
     * and clears the reference.
     */
    private AnimatedPanel panel;
    private FolderEditorView selectionBar;
    private ItemEditorView actionPanel;
    /**
     * Page-turn panel shown for the length of a drag: choosing item 0 scrolls to the previous
     * page, any other id scrolls to the next one.
     */
    private PanelView delayedAction;

    /**
     * App or folder currently marked as the merge target; null means a drop lands in the
     * placeholder's cell instead of merging.
     */
    private SelectableItem selectedItem;
    /**
     * Stands in the dragged item's cell; its parent decides where the drop lands, and a null
     * parent at drop time makes onItemDrop return the items.
     */
    private SelectableItem placeholder = new SelectableItem(null);
    /**
     * Added only for a moment by insertPlaceholder when the target group has exactly one child.
     */
    private SelectableItem secondPlaceholder = new SelectableItem(null);
    /**
     * Set by onItemDrag and cleared on drop or return; the fling handler and its posted task do
     * nothing unless it is set.
     */
    boolean dragging = false;
    /**
     * Cleared on press and set once the pointer strays more than 15 units from the down point;
     * until then a fling neither moves the item nor probes cells.
     */
    boolean moved = false;
    private MouseListener callback;
    /**
     * Scratch point reused by onItemDrag, onItemDrop and returnItems, so its value does not
     * outlive a single call.
     */
    private Number3d touchPoint = new Number3d();
    private MultiChoiceItem currentItem;
    private Container3d parentContainer;
    /**
     * Index the item held in its group when lifted; returnItems adds it to the placeholder's page
     * base to rebuild a global slot.
     */
    private int originIndex;
    /**
     * Scene point of the touch; it is passed to startDrag and used as the probe point for the card
     * hit test in onItemFling.
     */
    float[] touchOffset = new float[]{0.0F, 0.0F};
    /**
     * Set at drop to whether the edit session was active; when it is false, returnItems closes the
     * session once the items are back.
     */
    private boolean wasEmpty = false;
    /**
     * Keeps at most one refresh task posted at a time, however many fling events arrive before it
     * runs.
     */
    boolean refreshPending = false;
    Number3d tempPoint = new Number3d();
    /**
     * Global position of the item at drag start, written by saveTouchOrigin; flings offset the
     * item from it and the move threshold is measured from it.
     */
    float downX;
    float downY;

    /**
     * Only the selection bar and the action panel become children; the page-turn panel is only
     * shown and hidden during a drag.
     */
    public MultiChoiceHandler(final DrawerScreen host, DrawerPanel parent) {
        super(host, parent, R.drawable.drawer_multiple_choice,
                MathUtils.getString(R.string.text_multi_choice));

        selectionBar = new FolderEditorView(this, parent, host);
        actionPanel = new ItemEditorView(this, parent, host);

        delayedAction = new PanelView() {
            @Override
            public void onSelect(int itemId, Object info) {
                // Scrolling is stopped first so the page turn does not stack on a fling that is
                // still running.
                host.stopScroll();
                if (itemId == 0) {
                    host.scrollToPreviousPage();
                } else {
                    host.scrollToNextPage();
                }
                postTask(800);
            }

            @Override
            public float getOffset() {
                // The page-turn zone is as wide as the drawer's scaled edge size.
                return ScreenLayout.scaleValue(DrawerScreen.edgeSize);
            }
        };

        addChild(selectionBar);
        addChild(actionPanel);
    }

    @Override
    public void layout(int left, int width, int right, int top) {
        // Only the selection bar is laid out; the action panel keeps its own placement.
        selectionBar.onLayout(left, width, right, top);
    }

    @Override
    public boolean canEnter(boolean forced) {
        // The entry opens when forced or when the selection bar holds at least one child, so an
        // empty selection needs the forced flag.
        return forced || selectionBar.getChildCount() > 0;
    }

    @Override
    public void onExit() {
        drawer.hideOverlay();
        if (panel != null) {
            panel.hide();
        }
        // Clearing the reference stops the next switchPanel from hiding a panel that is already
        // hiding.
        panel = null;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * While the touch drives an app handed on to the desktop, the page stays open when the drawer
     * goes, so the rest of the touch still reaches it.
     */
    @Override
    public boolean isSelectable() {
        return callback == null;
    }

    @Override
    public void onUpdate(boolean empty) {
        drawer.showOverlay();
        // The selection bar wins whenever it holds items or the caller passes empty; otherwise the
        // action panel shows.
        if (selectionBar.getChildCount() > 0 || empty) {
            switchPanel(selectionBar);
        } else {
            switchPanel(actionPanel);
        }
    }

    /**
     * If target is already the shown panel, it is hidden and then shown again.
     */
    private void switchPanel(AnimatedPanel target) {
        if (panel != null) {
            panel.hide();
        }
        panel = target;
        panel.show();
    }

    final void exitOverlay() {
        actionPanel.refresh();
    }

    private void commitChanges() {
        screen.getEditSession().commit();
    }

    private void insertPlaceholder(Container3d parent, int index) {
        // The cast means the parent must be a CarouselGroup, and childCount is read before any
        // change.
        CarouselGroup group = (CarouselGroup) parent;
        int childCount = group.numChildren();
        // With exactly one child, secondPlaceholder is added before the placeholder moves and
        // removed afterwards, so if that child is the placeholder the group never becomes empty
        // during the move.
        if (childCount == 1) {
            group.addChild(secondPlaceholder);
        }
        placeholder.removeFromParent();
        if (index != -1) {
            parent.addChildAt(placeholder, index);
        } else {
            parent.addChild(placeholder);
        }
        if (childCount == 1) {
            secondPlaceholder.removeFromParent();
        }
        commitChanges();
    }

    /**
     * Moves the placeholder toward the given index, or marks the item found there
     * as the merge target, updating the selection state accordingly.
     */
    public void dropItem(Container3d container, SelectableItem item, int index, float x, float y) {
        SelectableItem existing = null;
        // An index inside the group picks the item there unless it is the placeholder; an index
        // out of range appends the placeholder, but only when it is not already in this group.
        if (index > -1 && index < container.numChildren()) {
            SelectableItem atIndex = (SelectableItem) container.getChildAt(index);
            if (atIndex != placeholder) {
                existing = atIndex;
            }
        } else if (container.getChildIndexOf(placeholder) == -1) {
            insertPlaceholder(container, -1);
        }

        if (existing != null) {
            existing.setAnimationObjectState(true);
            placeholder.setAnimationObjectState(true);
            int childCount = container.numChildren();
            int placeholderIndex = container.getChildIndexOf(placeholder);
            float distFromCenter;
            float distToNeighbor;

            // A placeholder missing from this group means the drag crossed pages: over a
            // non-folder the placeholder is simply inserted at index and the method returns
            // without touching the selection.
            if (placeholderIndex == -1) {
                if (!(existing instanceof FolderItem)) {
                    insertPlaceholder(container, index);
                    return;
                }
                // Over a folder, a distance of 0 against 1 keeps the merge branch open unless the
                // dragged item is itself a folder.
                distToNeighbor = 1.0F;
                distFromCenter = 0.0F;
            } else {
                // The threshold is the distance between the placeholder's cell and the target cell
                // plus 20 scaled units; with cells 100 apart at scale 1 it is 120, so a pointer
                // 130 from the placeholder cell moves the placeholder and one 110 away may merge.
                Number3d placeholderPos = (Number3d) DrawerScreen.cellPositions.get(placeholderIndex);
                Number3d targetPos = (Number3d) DrawerScreen.cellPositions.get(index);
                distToNeighbor = MathUtils.distance(placeholderPos.x, placeholderPos.y, targetPos.x, targetPos.y);
                distToNeighbor += 20.0F * ScreenLayout.scale;
                distFromCenter = MathUtils.distance(x, y, placeholderPos.x, placeholderPos.y);
            }

            // Far from the placeholder, dragging a folder, or over an app that can't take a merge
            if (distFromCenter > distToNeighbor ||
                    item instanceof FolderItem ||
                    (existing instanceof LineItem && !LineItem.isMergeEnabled() && existing != selectedItem)) {

                exitOverlay();
                commitChanges();

                placeholder.removeFromParent();
                // The index is applied after the removal: in [A, P, B, C], moving to index 3 gives
                // [A, B, C, P], while moving from 3 to 1 in [A, B, C, P] gives [A, P, B, C].
                container.children().add(index, placeholder);
                placeholder.parent(container);

                // Every child between the old and new placeholder slots is flagged to animate; an
                // old index of -1 clamps from to 0 and both ends are capped at the last child.
                int from = placeholderIndex > index ? index : placeholderIndex;
                int to = placeholderIndex > index ? placeholderIndex : index;

                if (from > childCount - 1) {
                    from = childCount - 1;
                }
                if (from < 0) {
                    from = 0;
                }
                if (to > childCount - 1) {
                    to = childCount - 1;
                }

                for (int k = from; k < to + 1; k++) {
                    SceneObject obj = (SceneObject) container.children().get(k);
                    obj.setAnimationObjectState(true);
                }
                // Clearing existing makes the updateSelection call below drop any merge target.
                existing = null;
            } else if ((existing instanceof LineItem || existing instanceof FolderItem) &&
                    selectedItem != existing) {

                exitOverlay();
                // An app over a mergeable app shows the merge hint and becomes the target; an app
                // over an app already merging drops the target; an app over a folder enters it as
                // a drop target.
                if (item instanceof LineItem) {
                    if (existing instanceof LineItem) {
                        AppInfo appInfo = (AppInfo) existing;
                        // Check if combinable
                        if (appInfo.canMerge() && !appInfo.isMerging()) {
                            appInfo.showMergeHint((SceneObject) item);
                        } else {
                            existing = null;
                        }
                    } else if (existing instanceof FolderItem) {
                        item.dragEnter(existing);
                    }
                }
            }
        }

        // An index that lands on the placeholder leaves existing null, which clears any earlier
        // merge target.
        updateSelection(item, existing);
    }

    private void clearSelection(SelectableItem item) {
        updateSelection(item, null);
    }

    private void updateSelection(SelectableItem item, SelectableItem newSelection) {
        // Runs only when the target changes, so repeated probes over the same cell do not hide and
        // reshow the hint; leaving an app hides its hint and leaving a folder clears the item's
        // drop target.
        if (newSelection != selectedItem) {
            if (selectedItem instanceof LineItem) {
                LineItem line = (LineItem) selectedItem;
                line.hideMergeHint((SceneObject) item);
            } else if (selectedItem instanceof FolderItem) {
                item.clearDropTarget();
            }
            selectedItem = newSelection;
        }
    }

    /**
     * While a listener is set, release, drop, fling and scroll are forwarded to it, and
     * isSelectable reports false.
     */
    public void setCallback(MouseListener listener) {
        callback = listener;
    }

    public MultiChoiceItem loadIcon() {
        return currentItem;
    }

    public boolean getThirdPage() {
        // Reports whether a drag is in progress.
        return dragging;
    }

    public void restoreTouchOffset(MultiChoiceItem item) {
        // The cast requires the item's listener to be an IconDragHandler; it gets the position
        // saved at drag start.
        IconDragHandler handler = (IconDragHandler) item.getMouseEventListener();
        handler.setOrigin(downX, downY);
    }

    @Override
    public void onItemPress(MultiChoiceItem item, MotionEvent event) {
        moved = false;
    }

    @Override
    public void onItemRelease(MultiChoiceItem item, MotionEvent event) {
        if (callback != null) {
            callback.onShowPress(event);
            // The callback is cleared before closeMenu so isSelectable already reports true while
            // the menu closes.
            callback = null;
            drawer.closeMenu();
        }
        callback = null;
    }

    public void saveTouchOrigin(float x, float y) {
        downX = x;
        downY = y;
    }

    @Override
    public void onItemDrag(MultiChoiceItem item, MotionEvent event) {
        wasEmpty = false;
        delayedAction.show();
        currentItem = item;
        // The item's global origin becomes the down point and its new position, because it is
        // about to leave its group for the global icon layer.
        touchPoint.reset();
        item.localToGlobal(touchPoint);
        saveTouchOrigin(touchPoint.x, touchPoint.y);
        dragging = true;
        Container3d parent = (Container3d) item.parent();
        item.position().setAllFrom(touchPoint);

        if (item.parent() instanceof CarouselGroup) {
            parentContainer = parent;
            // The placeholder takes the item's exact slot, so the other icons do not shift when
            // the drag starts.
            originIndex = parent.getChildIndexOf(item);
            parent.replaceChild(item, placeholder);
            ManagerRegistry.iconManager.add(item);
            screen.bringToFront(item);
            item.setAnimationObjectState(true);
            Number3d tmp = Number3d.TEMPNUMBER3D;
            tmp.reset();
            tmp.setAll(1.0F, 1.0F, 1.0F);
            // The item's local scale of 1 is converted to global scale so it keeps the same visual
            // size outside its group before it grows to dragScale over 250 ms.
            Number3d scaled = item.localScaleToGlobal(tmp);
            item.scale().setAll(scaled.x, scaled.y, 1.0F);

            Tween tween = new Tween();
            tween.setScaleX(item.dragScale);
            tween.setScaleY(item.dragScale);
            TweenManager.addTween(item);
            TweenManager.startTween(item, 250, tween);
            // A drag started without an event uses the item's position as the touch point.
            if (event == null) {
                touchOffset[0] = item.position().x;
                touchOffset[1] = item.position().y;
            } else {
                MathUtils.getScenePoint(event, touchOffset);
            }
            screen.startDrag(item, true, touchOffset[0], touchOffset[1]);
        } else {
            // An item that was not in a page, such as one in the selection bar, has no origin
            // group, so returnItems later falls back to the current page.
            parentContainer = null;
            selectionBar.onItemDragEnd(item, event);
        }
    }

    @Override
    public void onItemDrop(MultiChoiceItem item, MotionEvent event) {
        delayedAction.hide();

        if (callback != null) {
            // With a listener set, only onDown is forwarded and the drag state stays as it is.
            callback.onDown(event);
        } else {
            wasEmpty = screen.getEditSession().isActive();
            currentItem = null;
            dragging = false;
            Container3d placeholderParent = (Container3d) placeholder.parent();
            // No placeholder parent means there is no cell to land in, so the drop becomes a
            // return.
            boolean cancel = placeholderParent == null;

            if (item.getDropTarget() != null && item.isDropTargetActive()) {
                float[] hit = MathUtils.getTouchPoint(event);
                EditableNode hitNode = ManagerRegistry.widgetManager.findTarget(hit[0], hit[1]);
                // A drop onto an editor item never lands in the page. The card takes the drop if it
                // accepts it (the info card acts when asked), and the items always return.
                if (hitNode != null && hitNode instanceof EditerItem) {
                    if (item.canReplace(hitNode)) {
                        item.replaceWith(hitNode);
                    }
                    cancel = true;
                } else {
                    item.clearDropTarget();
                }
            }
            if (cancel) {
                returnItems(item);
            } else {
                // The drag scale is turned back into the target group's local scale before the
                // tween shrinks it to 1.
                if (placeholderParent instanceof CarouselGroup) {
                    Number3d tmp = Number3d.TEMPNUMBER3D;
                    tmp.reset();
                    tmp.setAllFrom(item.scale());
                    placeholderParent.globalScaleToLocal(tmp);
                    item.scale().setAllFrom(tmp);
                }

                // Without a merge target, or when the item is not an app, the item goes into the
                // placeholder's slot.
                if (selectedItem == null || !(item instanceof LineItem)) {
                    CarouselGroup group = (CarouselGroup) placeholderParent;
                    ArrayList toMove;
                    if (item.hasAttachedItems()) {
                        toMove = item.getAttachedItems();
                    } else {
                        toMove = new ArrayList();
                    }
                    toMove.add(item);
                    Iterator iter = toMove.iterator();
                    while (iter.hasNext()) {
                        // Every moved item's global position is turned into the group's local
                        // coordinates so it stays where it is on screen.
                        MultiChoiceItem obj = (MultiChoiceItem) iter.next();
                        touchPoint.reset();
                        touchPoint.setAllFrom(obj.position());
                        placeholderParent.globalToLocal(touchPoint);
                        obj.position().setAllFrom(touchPoint);
                    }
                    toMove.remove(item);
                    ManagerRegistry.iconManager.remove(item);
                    int finalIndex = placeholderParent.getChildIndexOf(placeholder);
                    // The item overwrites the placeholder's slot in the list directly, so only the
                    // placeholder's parent link still needs clearing.
                    placeholderParent.children().set(finalIndex, item);
                    item.parent(placeholderParent);
                    item.setAnimationObjectState(true);
                    placeholder.parent(null);
                    TweenManager.addTween(item);
                    screen.attachToPage(item, group, finalIndex);
                    iter = toMove.iterator();
                    while (iter.hasNext()) {
                        SelectableItem obj = (SelectableItem) iter.next();
                        // Each attached item is inserted at finalIndex + 1, so each new one sits
                        // before those added earlier: attached [X, Y] end up as item, Y, X.
                        placeholderParent.addChildAt(obj, finalIndex + 1);
                        screen.attachToPage(obj, group, finalIndex + 1);
                        obj.setAnimationObjectState(true);
                    }
                    Tween resetTween = new Tween();
                    resetTween.setScaleX(1.0F);
                    resetTween.setScaleY(1.0F);
                    TweenManager.startTween(item, 250, resetTween);
                } else {
                    // Merge path: the placeholder is removed so its cell closes, and the dragged
                    // item joins the target instead of taking a cell.
                    placeholderParent.removeChild(placeholder);
                    if (selectedItem instanceof LineItem) {
                        AppInfo target = (AppInfo) selectedItem;
                        target.hideMergeHint((SceneObject) item);
                        // An app dropped on an app builds a new folder from the two; it is
                        // committed, swapped in for the target app, and given a folder listener.
                        FolderItem newFolder = target.createFolder((LineItem) item, true);
                        commitChanges();
                        screen.replaceWithFolder(newFolder, target);
                        newFolder.setMouseEventListener(screen.createFolderListener(newFolder));
                        newFolder.setAnimationObjectState(true);
                    } else if (selectedItem instanceof FolderItem) {
                        item.replaceWith((FolderItem) selectedItem);
                        screen.replaceWithFolder((FolderItem) selectedItem, selectedItem);
                    }
                    selectedItem = null;
                }
            }

            // The panels are reset only while this entry is the drawer's active one.
            if (drawer.getActiveEntry() == this) {
                restoreGroupState();
            }
            ManagerRegistry.sceneManager.onDragEnd();
        }
    }

    private void restoreGroupState() {
        // Acts only once the selection bar is empty: with an edit session still active it shows
        // the bar again, otherwise it closes the menu.
        if (selectionBar.isEmpty()) {
            if (screen.getEditSession().isActive()) {
                switchPanel(selectionBar);
            } else {
                drawer.closeMenu();
            }
        }
    }

    public void returnItems(MultiChoiceItem item) {
        dragging = false;

        if (item.getDropTarget() != null) {
            item.clearDropTarget();
        }

        // A drag that did not start in a page falls back to the current page for coordinate
        // conversion.
        if (parentContainer == null) {
            parentContainer = screen.getCurrentPage();
        }

        ArrayList toMove = new ArrayList();
        if (item instanceof FolderItem) {
            FolderItem folder = (FolderItem) item;
            // A temporary folder is broken up: its apps are copied out first so that removing them
            // does not disturb the iteration.
            if (folder.isTemporary()) {
                commitChanges();
                ArrayList tmpApps = new ArrayList();
                Iterator iter = folder.getContent().children().iterator();
                while (iter.hasNext()) {
                    AppInfo app = (AppInfo) iter.next();
                    tmpApps.add(app);
                }
                int count = tmpApps.size();
                for (int i = 0; i < count; i++) {
                    // The apps are taken last to first, so contents [a, b, c] are reinserted as c,
                    // b, a, each reset to global position, full alpha, scale 1 and container -1.
                    AppInfo app = (AppInfo) tmpApps.get((count - i) - 1);
                    ((FolderMouseListener) app.getMouseEventListener()).reset();
                    Number3d tmp = Number3d.TEMPNUMBER3D;
                    tmp.reset();
                    app.localToGlobal(tmp);
                    folder.getContent().removeChild(app);
                    app.position().setAllFrom(tmp);
                    app.mouseEnabled(true);
                    app.resetState();
                    app.visible(true);
                    app.alpha(255.0F);
                    ((LauncherShortcut3DInfo) app.getInfo()).container = -1;
                    app.setIconScale(1.0F);
                    toMove.add(app);
                }
            } else {
                toMove.add(item);
            }
        } else if (item instanceof AppInfo && item.isTemporary()) {
            ManagerRegistry.iconManager.remove(item);
            Container3d buttonParent = (Container3d) placeholder.parent();
            if (buttonParent != null && buttonParent instanceof CarouselGroup) {
                ((CarouselGroup) buttonParent).removeChild(placeholder);
            }
            return;
        } else {
            // An ordinary item returns with its attached items, and the item itself goes last.
            if (item.hasAttachedItems()) {
                toMove = item.getAttachedItems();
            }
            toMove.add(item);
        }

        ManagerRegistry.iconManager.remove(item);
        Iterator iter = toMove.iterator();
        while (iter.hasNext()) {
            SelectableItem obj = (SelectableItem) iter.next();
            touchPoint.reset();
            touchPoint.setAllFrom(obj.position());
            parentContainer.globalToLocal(touchPoint);
            obj.position().setAllFrom(touchPoint);
        }

        Container3d pageContainer = (Container3d) placeholder.parent();
        int startIdx;
        // The return slot is the placeholder page's base plus originIndex; with a page size of 20,
        // page 1 and originIndex 3 it is 23, and without a page it is the first slot of the
        // current page.
        if (pageContainer != null && pageContainer instanceof CarouselGroup) {
            int page = ((CarouselGroup) pageContainer).getPageIndex();
            startIdx = page * DrawerScreen.pageSize + originIndex;
        } else {
            CarouselGroup fallback = screen.getCurrentPage();
            int page = fallback.getPageIndex();
            startIdx = page * DrawerScreen.pageSize;
        }

        // The placeholder is removed before inserting so the local indices do not count it.
        placeholder.removeFromParent();
        iter = toMove.iterator();
        while (iter.hasNext()) {
            SelectableItem obj = (SelectableItem) iter.next();
            // Each item goes at startIdx split into a page and a local index; with a page size of
            // 20, 39 is slot 19 and the next item, 40, is slot 0 of the following page.
            int localIdx = startIdx % DrawerScreen.pageSize;
            CarouselGroup targetGroup = screen.getPageForIndex(startIdx);
            targetGroup.addChildAt(obj, localIdx);
            screen.attachToPage(obj, targetGroup, localIdx);

            Tween resetTween = new Tween();
            resetTween.setScaleX(1.0F);
            resetTween.setScaleY(1.0F);
            resetTween.setZ(0.0F);
            TweenManager.addTween(obj);
            TweenManager.startTween(obj, 250, resetTween);
            startIdx++;
        }

        clearSelection(item);
        commitChanges();
        // The edit session is closed only when it was not active at drop time.
        if (!wasEmpty) {
            screen.getEditSession().close();
        }
    }

    @Override
    public void onItemFling(MultiChoiceItem item, MotionEvent prev, MotionEvent curr) {
        if (callback != null) {
            callback.onDoubleTap(prev, curr);
        } else if (dragging) {
            // touchOffset is passed as the output array, as in onItemDrag, so it follows the
            // pointer for the card hit test.
            float[] flingTarget = MathUtils.getScenePoint(curr, touchOffset);
            if (moved) {
                ManagerRegistry.sceneManager.onDragMove(flingTarget[0], flingTarget[1]);
                // The item moves from the drag-start point by the delta between the two events;
                // the screen y delta is subtracted, so moving down lowers the item's y.
                item.position().x = downX + (curr.getX() - prev.getX());
                item.position().y = downY - (curr.getY() - prev.getY());
            }

            if (!refreshPending) {
                refreshPending = true;
                Runnable refreshTask = new Runnable() {
                    @Override
                    public void run() {
                        refreshPending = false;
                        // Dragging is checked again because the drop may have run before the
                        // posted task.
                        if (dragging) {
                            // Until the move threshold is crossed no cell is probed; from a down
                            // point of (100, 200), a point at (110, 212) is about 15.6 away and
                            // sets moved.
                            if (!moved) {
                                float[] scenePoint = MathUtils.toScenePoint(curr.getX(), curr.getY());
                                float dist = MathUtils.distance(downX, downY, scenePoint[0], scenePoint[1]);
                                if (dist > 15.0F) {
                                    moved = true;
                                }
                                return;
                            }

                            float[] dragOverlay = MathUtils.toScenePoint(curr.getX(), curr.getY());
                            // Only the shown cards count here; the cells are found by index below.
                            EditableNode hitNode = ManagerRegistry.widgetManager.findTarget(touchOffset[0], touchOffset[1]);
                            // Over a card, the item targets the card and any merge target is
                            // cleared.
                            if (hitNode != null) {
                                item.dragEnter(hitNode);
                                clearSelection(item);
                                exitOverlay();
                            } else {
                                // A folder drop target survives leaving the cards; any other drop
                                // target is cleared.
                                if (item.getDropTarget() != null && !(item.getDropTarget() instanceof FolderItem)) {
                                    item.clearDropTarget();
                                }

                                tempPoint.x = dragOverlay[0];
                                tempPoint.y = dragOverlay[1];

                                // Points above the page area are ignored, which leaves the
                                // placeholder where it is.
                                if (dragOverlay[1] < ScreenLayout.topOffset + DrawerPanel.pageBaseY) {
                                    return;
                                }

                                // Probing happens in the active page's local space; with an icon
                                // width of 80 and an icon scale of 1, the probe sits 40 units
                                // right of the icon's corner.
                                screen.getActivePage().globalToLocal(tempPoint);
                                float offsetX = tempPoint.x;
                                float offsetY = tempPoint.y;
                                // Probe the cell under the icon's center rather than its corner
                                float probeX = tempPoint.x + DrawerSizes.iconWidth / 2.0F * DrawerScreen.iconScale;
                                float probeY = tempPoint.y - DrawerSizes.iconHeight / 2.0F * DrawerScreen.iconScale;

                                int insertIndex = screen.getActivePage().indexAt(probeX, probeY);
                                // dropItem gets the icon's local corner, not the probe point, for
                                // its distance checks.
                                dropItem(screen.getActivePage(), item, insertIndex, offsetX, offsetY);
                            }
                        }
                    }
                };
                EngineState.getListener().post(refreshTask);
            }
        }
    }

    @Override
    public void onItemScroll(MultiChoiceItem item, MotionEvent prev, MotionEvent curr, float dx, float dy) {
        if (callback != null) {
            // Scrolls are only forwarded to the listener; the drag itself moves on fling events.
            callback.onScroll(prev, curr, dx, dy);
        }
    }

    @Override
    public void onItemZoom(MultiChoiceItem item, MotionEvent prev, MotionEvent curr, float scale, float pivotY) {
    }

    @Override
    public void onItemLongPress(MultiChoiceItem item, MotionEvent event) {
        // A long press is passed to the selection bar as a drop.
        selectionBar.onItemDrop(item, event);
    }
}
