/*
 * Picks up, moves, turns and puts down one selectable item in the 3D workspace, and hands other
 * gestures to the workspace scroll animator or to a child hit under the finger. onLongPress
 * records the down point and chooses a child delegate, and onTouchEnd captures the angle baseline.
 * onRelease lifts the item and sets dragging, onDoubleTap moves or turns it using the gesture's
 * first and current events, and onDown drops it, re-parents it and animates it home. Flags moved,
 * rotating, returning and delegated carry state between these callbacks, and dragController is one
 * static Workspace shared by every instance.
 */
package com.peldevia.launcher3d.multichoice.item.listener;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionDispatcher;
import com.peldevia.launcher3d.manager.r.ItemBoundsHelper;
import com.peldevia.launcher3d.manager.touch.TouchDispatcher;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.guide.AlignmentGuide;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.guide.PopupOverlay;
import com.peldevia.launcher3d.multichoice.item.view.holder.IconHolder;
import com.peldevia.launcher3d.menu.carousel.BaseMenu;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.multichoice.item.MultiSelectHelper;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class IconDragHandler extends MouseListener {
    /**
     * Because this is static, one Workspace serves every handler. onDown uses it to redraw after a
     * return and onDoubleTap feeds it drags while returning, so it must be set before those paths
     * run.
     */
    public static Workspace dragController;
    /**
     * onScroll sets this to whether the workspace is scrolling, and while it is true onDrag stops
     * forwarding to the delegate. Each long press clears it.
     */
    boolean delegated = false;
    boolean enabled = true;
    SelectableItem item;
    /**
     * Holds the listener of the child hit by the last long press, or null. It receives the
     * forwarded touch events.
     */
    private MouseListener delegate;
    private boolean dragging = false;
    private TouchDispatcher dropHandler;
    /**
     * Becomes true once the finger has gone more than 15 from its start point, or when the item
     * was lifted with no event. Only then does onDoubleTap make the item follow the finger, and
     * onDown may try an editable drop.
     */
    private boolean moved = false;
    /**
     * Holds the item position recorded when it was lifted, and onDoubleTap adds the finger offset
     * to it.
     */
    public float originX;
    public float originY;
    /**
     * Set from outside. When true, the next onDown animates the item home instead of dropping it,
     * and onDoubleTap drives dragController.
     */
    private boolean returning = false;
    private boolean rotating = false;
    /**
     * Holds the finger angle and item z rotation captured in onTouchEnd, which are the baseline
     * for two-finger turning.
     */
    private float startAngle;
    private float startRotation;
    private float[] tmpPoint = new float[]{0.0f, 0.0f};
    private float downX;
    private float downY;

    public IconDragHandler(SelectableItem selectableItem) {
        super(selectableItem);
        this.item = selectableItem;
        this.dropHandler = new TouchDispatcher();
    }

    private void savePosition() {
        this.originX = this.target.position().x;
        this.originY = this.target.position().y;
    }

    public void setOrigin(float f, float f2) {
        this.originX = f;
        this.originY = f2;
    }

    // Angle in degrees of the line through the first two pointers.
    private float getAngle(MotionEvent motionEvent) {
        // Reads pointers 0 and 1. The raw atan covers only -90..90, so a positive y difference
        // adds 180 to reach the other half turn. Example: x = 100 and y = 100 give 45 + 180 = 225,
        // while x = 100 and y = -100 give -45. When both y values are equal, x / y is infinite and
        // the result is plus or minus 90.
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        if (y > 0.0f) {
            return (float) (Math.atan((double) (x / y)) / 0.017453292519943295d) + 180.0f;
        }
        return (float) (Math.atan((double) (x / y)) / 0.017453292519943295d);
    }

    @Override
    public void onRelease(MotionEvent event) {
        super.onRelease(event);
        SelectableItem selectableItem = (SelectableItem) this.target;
        // Lifts the item only when app info is ready and the item is not busy; otherwise the
        // release does nothing.
        if (ManagerRegistry.appInfoManager.isReady() && (selectableItem == null || !selectableItem.isBusy())) {
            ManagerRegistry.workspace.pageState.beginDrag(selectableItem);
            ManagerRegistry.workspace.setFocusedCell(selectableItem);
            BaseMenu.onTempleteHide();
            if (ManagerRegistry.workspace.getCurrentPageId() != -1) {
                ManagerRegistry.workspace.getPageManager().clearDragState();
            }
            // For a multi-choice item in selection mode, its z rotation is reset and the other
            // selected items are passed to applySelection after skipNextUpdate. Selection mode is
            // then exited in either case.
            if (selectableItem.getSelectionHelper() != null && selectableItem instanceof MultiChoiceItem) {
                MultiChoiceItem multiChoiceItem = (MultiChoiceItem) selectableItem;
                if (multiChoiceItem.getSelectionHelper().isSelectionMode()) {
                    ArrayList selectedItems = multiChoiceItem.getSelectionHelper().getSelectedItems();
                    selectedItems.remove(selectableItem);
                    multiChoiceItem.rotation().z = 0.0f;
                    if (selectedItems.size() > 0) {
                        multiChoiceItem.skipNextUpdate();
                        multiChoiceItem.applySelection(selectedItems);
                    }
                }
                multiChoiceItem.getSelectionHelper().exitSelectionMode();
            }
            ManagerRegistry.iconManager.detach(selectableItem, true);
            ActionDispatcher.cancel();
            this.moved = false;
            this.rotating = false;
            // Scales the lifted item to its baseScale over 500; animateBack later scales it back
            // to 1.
            Tween tween = new Tween();
            tween.setScaleX(selectableItem.baseScale);
            tween.setScaleY(selectableItem.baseScale);
            TweenManager.addTween(this.target);
            TweenManager.startTween(this.target, 500, tween);
            selectableItem.onStart();
            MultiSelectHelper selectionHelper = selectableItem.getSelectionHelper();
            if (selectionHelper != null) {
                selectionHelper.addSelected(selectableItem);
            }
            selectableItem.clearState();
            // With no event, the item counts as already moved, so onDoubleTap skips the 15 px
            // check, and as moving, so its place is kept when it is let go. No haptic feedback is
            // given in that case.
            if (event == null) {
                this.moved = true;
                this.item.beginMove();
            } else {
                FeedbackUtils.performFeedback();
            }
            // The origin is recorded before any move so that onDoubleTap measures its offsets from
            // here.
            savePosition();
            float f;
            float f2;
            // The finger's scene point becomes the drag anchor, and with no event the item's own
            // position is used.
            if (event != null) {
                MathUtils.toScenePointInto(event, this.tmpPoint);
                f = this.tmpPoint[0];
                f2 = this.tmpPoint[1];
            } else {
                f = selectableItem.position().x;
                f2 = selectableItem.position().y;
            }
            // On an editable, unpinned node, the child under the finger is attached, or the slot
            // is cleared if no child is hit.
            if (event != null && this.target instanceof EditableNode && !this.item.isPinned()) {
                EditableNode editableNode = (EditableNode) this.target;
                if (editableNode.isEditable()) {
                    EditableNode findChildAt = editableNode.findChildAt((int) f, (int) f2);
                    if (findChildAt != null) {
                        editableNode.attachChild(findChildAt);
                    } else {
                        editableNode.clearSlot();
                    }
                }
            }
            setDragging(true);
            // Pinned items stay put, so touch enabling, media registration and the scene move
            // start only for unpinned items. onDown releases touch and media on every ready path.
            if (!selectableItem.isPinned()) {
                ManagerRegistry.workspace.getTouchAdapter().enableTouch();
                ManagerRegistry.mediaManager.register(selectableItem);
                if (ManagerRegistry.workspace.pageState.isDragActive()) {
                    ManagerRegistry.sceneManager.animateTo(selectableItem, f, f2, true, 0, 1);
                } else {
                    ManagerRegistry.sceneManager.animateTo(selectableItem, f, f2, true, 0, 2, 1);
                }
            }
        }
    }

    private void setDragging(boolean z) {
        this.dragging = z;
    }

    public boolean isDragging() {
        return this.dragging;
    }

    public void setReturning(boolean z) {
        this.returning = z;
    }

    @Override
    public void onDown(MotionEvent motionEvent) {
        super.onDown(motionEvent);
        SelectableItem selectableItem = (SelectableItem) this.target;
        // This runs before the readiness check, so it happens even when the drop is refused.
        ManagerRegistry.workspace.getPageManager().prepareDrag();
        // When not ready or busy, the drop is skipped and only the item's state is reset at the
        // end.
        if (ManagerRegistry.appInfoManager.isReady() && (selectableItem == null || !selectableItem.isBusy())) {
            ManagerRegistry.workspace.pageState.endDrag(selectableItem);
            BaseMenu.onTempleteShow();
            boolean z = true;
            // A pending return skips the drop: the flag is cleared, the item animates home and
            // dragController redraws.
            if (this.returning) {
                this.returning = false;
                returnToSlot();
                dragController.redrawNow();
            } else {
                ManagerRegistry.workspace.clearFocusedCell();
                if (this.target instanceof EditableNode && !this.item.isPinned()) {
                    EditableNode editableNode = (EditableNode) this.target;
                    // An editable drop is tried only if the item moved or a child is pending. A
                    // replaceable child takes the item's place, and z is cleared so the item is
                    // neither re-parented nor returned.
                    if ((this.moved || editableNode.getPendingChild() != null) && editableNode.isEditable()) {
                        float[] point = MathUtils.toScenePoint(motionEvent);
                        EditableNode findChildAt = editableNode.findChildAt((int) point[0], (int) point[1]);
                        if (editableNode.canReplace(findChildAt)) {
                            ManagerRegistry.iconManager.setDragged(selectableItem);
                            editableNode.replaceWith(findChildAt);
                            this.item.onRefresh();
                            this.item.onTouchUp();
                            z = false;
                        } else {
                            ManagerRegistry.iconManager.setDragged(selectableItem);
                            editableNode.clearSlot();
                        }
                    }
                }
                // On an ordinary drop, the item is moved under the current page if there is one,
                // then animated to its slot.
                if (z) {
                    ManagerRegistry.iconManager.setDragged(selectableItem);
                    ItemContainer currentPage = ManagerRegistry.workspace.getCurrentPage();
                    if (currentPage != null) {
                        selectableItem.removeFromParent();
                        currentPage.addItem(selectableItem);
                    }
                    returnToSlot();
                    // An item put down where it was picked up, neither turned by two fingers nor
                    // placed by the snap lines, opens its menu: the resize frame for a widget, the
                    // icon menu for an icon.
                    boolean inPlace = !this.moved && !this.rotating && !this.item.isPinned();
                    if (inPlace && this.item instanceof IconHolder) {
                        PopupOverlay.show((IconHolder) this.item);
                    } else if (inPlace && this.item instanceof MultiChoiceItem && !((MultiChoiceItem) this.item).isInMultiChoice()) {
                        ((MultiChoiceItem) this.item).showIconMenu();
                    }
                }
            }
            // Every ready path ends here, undoing the dragging flag, scene drag, touch enabling
            // and media registration set up in onRelease.
            setDragging(false);
            ManagerRegistry.sceneManager.finishDrag();
            ManagerRegistry.workspace.getTouchAdapter().disableTouch();
            ManagerRegistry.mediaManager.release();
            return;
        }
        selectableItem.resetState();
    }

    /**
     * When a page drag is active, animates to its drag target and clears the rotation. Otherwise
     * animates to the clamped current position and keeps the rotation.
     */
    public void returnToSlot() {
        if (ManagerRegistry.workspace.pageState.isDragActive()) {
            animateBack(ManagerRegistry.workspace.pageState.getDragTarget(), true);
        } else {
            resetPosition();
        }
    }

    public void resetPosition() {
        animateBack(null, false);
    }

    /**
     * fArr is the target x, y, or null for the clamped current position, and z resets rotation.
     * Example: an item at (500, 40) clamped to (480, 40) tweens x to 480 and, with snapping on,
     * shifts the guides by (-20, 0). If the target equals the position, only scale and rotation
     * tween.
     */
    public void animateBack(float[] fArr, boolean z) {
        Tween returnAnimation = new ReturnAnimation(this);
        if (fArr == null) {
            fArr = ItemBoundsHelper.clampPosition(this.item, this.item.position().x, this.item.position().y);
        }
        if (!(fArr[0] == this.item.position().x && fArr[1] == this.item.position().y)) {
            returnAnimation.setX(fArr[0]);
            returnAnimation.setY(fArr[1]);
            if (this.item.isSnapEnabled()) {
                AlignmentGuide.moveBy(fArr[0] - this.item.position().x, fArr[1] - this.item.position().y);
            }
        }
        if (z) {
            returnAnimation.setRotationZ(0.0f);
        }
        // Scale returns to 1 rather than baseScale over 380, and the end of ReturnAnimation calls
        // the item's onTouchUp.
        returnAnimation.setScaleX(1.0f);
        returnAnimation.setScaleY(1.0f);
        returnAnimation.setEasing(TweenEase.DEFAULT);
        TweenManager.addTween(this.target);
        TweenManager.startTween(this.item, 380, returnAnimation);
        this.item.onRefresh();
    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent, MotionEvent motionEvent2) {
        super.onDoubleTap(motionEvent, motionEvent2);
        // While dragging, a pinned item moves the alignment guides instead of itself. Otherwise
        // the item follows the finger only once moved, and until then crossing 15 sets moved.
        if (this.dragging) {
            if (this.item.isPinned()) {
                AlignmentGuide.alignTo((float) ((int) (this.originX + (motionEvent2.getX() - motionEvent.getX()))), (float) ((int) (this.originY - (motionEvent2.getY() - motionEvent.getY()))));
            } else if (this.moved) {
                // Screen y grows downward, so its delta is subtracted, and the results are
                // truncated to int. Example: origin (100, 200) with a finger going from (50, 50)
                // to (80, 90) gives (130, 160).
                this.target.position().x = (float) ((int) (this.originX + (motionEvent2.getX() - motionEvent.getX())));
                this.target.position().y = (float) ((int) (this.originY - (motionEvent2.getY() - motionEvent.getY())));
                float[] point = MathUtils.toScenePointInto(motionEvent2, this.tmpPoint);
                ManagerRegistry.sceneManager.moveTo(point[0], point[1]);
            } else if (MathUtils.distance(motionEvent.getX(), motionEvent.getY(), motionEvent2.getX(), motionEvent2.getY()) > 15.0f) {
                this.moved = true;
                this.item.beginMove();
            }
            // A second pointer turns the item by the change in finger angle since onTouchEnd.
            // Example: startRotation 10, startAngle 30 and a current angle of 50 give 10 - (30 -
            // 50) = 30.
            if (motionEvent2.getPointerCount() == 2) {
                if (this.item.supportsRotation()) {
                    // The first turning frame sets rotating, which keeps onDown from opening the
                    // menu, and it finishes the scene drag.
                    if (!this.rotating) {
                        this.rotating = true;
                        this.item.beginRotate();
                        ManagerRegistry.sceneManager.finishDrag();
                    }
                    this.item.rotation().z = this.startRotation - (this.startAngle - getAngle(motionEvent2));
                }
            } else if (this.returning) {
                dragController.onDrag(motionEvent2.getX(), motionEvent2.getY(), this.downX, this.downY);
            } else if (this.moved && this.target instanceof EditableNode) {
                this.dropHandler.onTouchEvent((EditableNode) this.target, motionEvent2);
            }
        } else if (this.delegate != null && this.item.isMultiSelect()) {
            this.delegate.onDoubleTap(motionEvent, motionEvent2);
        }
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        super.onLongPress(motionEvent);
        // Each long press clears delegated and records the down point that later workspace drags
        // use.
        this.delegated = false;
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        boolean z = false;
        if (this.item instanceof MultiChoiceItem) {
            MultiChoiceItem multiChoiceItem = (MultiChoiceItem) this.item;
            if (multiChoiceItem.getSelectionHelper() != null) {
                z = multiChoiceItem.getSelectionHelper().isSelectionMode();
            }
        }
        SceneObject sceneObject = null;
        // In selection mode no child is hit-tested, so the delegate ends up null.
        if (!z) {
            float[] point = MathUtils.toScenePoint(motionEvent);
            sceneObject = this.target.getHittingTarget(point[0], point[1], true);
        }
        // The hit test may find the item itself, which is no child to hand the gesture to.
        if (sceneObject != null && sceneObject != this.target) {
            this.delegate = sceneObject.getMouseEventListener();
            this.delegate.onLongPress(motionEvent);
        } else {
            this.delegate = null;
        }
        if (!this.item.isDragPaused()) {
            ActionDispatcher.dispatchDown(motionEvent);
        }
    }

    @Override
    public void onTouchStart(MotionEvent motionEvent) {
        if (!this.item.isMultiSelect()) {
            ManagerRegistry.workspace.getScrollAnimator().onTouchStart(motionEvent);
        }
        if (this.delegate != null) {
            this.delegate.onTouchStart(motionEvent);
        }
    }

    @Override
    public void onTouchEnd(MotionEvent motionEvent) {
        if (!this.item.isMultiSelect()) {
            ManagerRegistry.workspace.getScrollAnimator().onTouchEnd(motionEvent);
        }
        // Captured here as the baseline for two-finger turning in onDoubleTap; getAngle reads
        // pointers 0 and 1 of this event.
        this.startAngle = getAngle(motionEvent);
        this.startRotation = this.target.rotation().z;
        if (this.delegate != null) {
            this.delegate.onTouchEnd(motionEvent);
        }
    }

    @Override
    public void onClick(MotionEvent motionEvent) {
        if (this.item instanceof MultiChoiceItem) {
            MultiChoiceItem multiChoiceItem = (MultiChoiceItem) this.item;
            // In selection mode a click only toggles selection and reaches neither the line nor
            // the delegate.
            if (multiChoiceItem.getSelectionHelper() != null && multiChoiceItem.getSelectionHelper().isSelectionMode()) {
                multiChoiceItem.toggleSelection();
                return;
            }
        }
        if (this.item instanceof LineItem) {
            ((LineItem) this.item).handleClick();
        }
        if (this.delegate != null) {
            this.delegate.onClick(motionEvent);
        }
    }

    @Override
    public void onPress(MotionEvent motionEvent) {
        if (this.delegate != null) {
            this.delegate.onPress(motionEvent);
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent motionEvent) {
        if (this.delegate != null) {
            this.delegate.onSingleTapUp(motionEvent);
        }
    }

    @Override
    public void onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        if (!this.item.locked) {
            if (!this.item.isMultiSelect()) {
                ManagerRegistry.workspace.getScrollAnimator().onScroll(motionEvent, motionEvent2, f, f2);
                boolean hasScrolled = ManagerRegistry.workspace.getScrollAnimator().hasScrolled();
                // While the page is scrolling, the gesture belongs to it. The delegate gets this
                // scroll only when the animator has scrolled but is not scrolling now.
                this.delegated = ManagerRegistry.workspace.getScrollAnimator().isScrolling();
                if (hasScrolled && !this.delegated && this.delegate != null) {
                    this.delegate.onScroll(motionEvent, motionEvent2, f, f2);
                    return;
                }
                return;
            }
            // Multi-select items send scrolls straight to the delegate, bypassing the page.
            if (this.delegate != null) {
                this.delegate.onScroll(motionEvent, motionEvent2, f, f2);
            }
        }
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        if (this.delegate != null) {
            this.delegate.onShowPress(motionEvent);
        }
        // The delegate sees the press first, and the page scroll is armed only for unlocked items
        // that are not multi-select.
        if (!this.item.locked && !this.item.isMultiSelect()) {
            ManagerRegistry.workspace.getScrollAnimator().onDown(motionEvent);
        }
    }

    @Override
    public void onDrag(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        if (!this.item.locked && !this.item.isMultiSelect()) {
            ManagerRegistry.workspace.getScrollAnimator().onDrag(motionEvent, motionEvent2, f, f2);
        }
        // Once onScroll has found the page scrolling, drags stop reaching the delegate.
        if (this.delegate != null && !this.delegated) {
            this.delegate.onDrag(motionEvent, motionEvent2, f, f2);
        }
    }
}
