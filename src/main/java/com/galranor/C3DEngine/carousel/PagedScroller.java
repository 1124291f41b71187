/*
 * Shows child items in horizontal pages of evenly spaced columns, eases the scroll position toward
 * a target x every frame, and snaps to whole pages after gestures. Items live in an inner content
 * container whose add and remove overrides keep a slot list in step with the children, recount
 * pages, refresh the arrows and mark moved items for animation. updateScrollAnimation, run from
 * that container's onDrawStart, moves the container and each marked item toward its target.
 * Touches go through one MouseListener that forwards to a delegate or the touched item, or, in
 * reorder mode, lifts the item and moves a placeholder under the finger. layoutItems must run
 * before items are added, because the slot and page code divides by columns.
 */
package com.galranor.C3DEngine.carousel;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.cache.CachedPage;
import com.peldevia.launcher3d.guide.ElasticMath;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class PagedScroller extends Container3d {
    /**
     * Fraction of the remaining distance covered per frame. It is static, so all scrollers share
     * it: scrolling sets 0.3 and the other gestures reset it to 0.15.
     */
    public static float SCROLL_EASE = 0.15F;
    float width;
    float height;
    GridMesh placeholder;
    MouseListener touchDelegate;
    Container3d contentContainer;
    Container3d arrowContainer;
    float padding;
    private float spacing;
    float itemWidth;
    float itemGap;
    private float itemScale = 1.0f;
    private TextureElement arrowTexture;
    private GridMesh leftArrow;
    private GridMesh rightArrow;
    int pageCount;
    int columns;
    int currentPage;
    float minX = 0;
    float maxX = 0;
    float targetX = 0;
    boolean dragging = false;
    boolean tapSelectsFirst = false;
    boolean drawCacheEnabled = false;
    boolean reorderMode = false;
    /**
     * Holds one SlotPosition per child, where entry i is the resting place of child i. Since a
     * slot depends only on its index, entries are only appended or dropped at the end.
     */
    private ArrayList slotPositions;
    /**
     * Resting x of the current page (-currentPage * width). onDrag compares the live x against it
     * to see which way the content has moved.
     */
    float pageAnchorX;
    /**
     * Cache surface sized to the padded content area around contentContainer. It is handed to the
     * effect manager while the scroll is moving and caching is enabled.
     */
    CachedPage scroller;

    public PagedScroller(SceneObject target, float width, float height, float itemWidth, float padding, float spacing,
                         float itemScale) {
        this.itemScale = itemScale;
        slotPositions = new ArrayList();
        pageCount = 1;
        currentPage = 0;
        this.width = width;
        this.height = height;
        // Empty mesh that fills the slot of the item being dragged in reorder mode.
        placeholder = new GridMesh(100, 100, false);
        this.padding = padding;
        this.spacing = spacing;
        this.itemWidth = itemWidth;

        arrowContainer = new Container3d();
        contentContainer = new Container3d() {
            // Remembers whether beginCache ran this frame, so onDrawEnd calls endCache only to
            // pair with it.
            private boolean animating = false;

            @Override
            public void onDrawChildStart() {
                PagedScroller.this.onScrollStart();
            }

            @Override
            public void onDrawStart() {
                PagedScroller.this.updateScrollAnimation();

                // Caching applies only while the scroll animation runs; a resting container draws
                // normally.
                if (drawCacheEnabled && contentContainer.getAnimationObjectState()) {
                    animating = true;
                    ManagerRegistry.effectManager.beginCache(scroller);
                } else {
                    animating = false;
                }
            }

            @Override
            public void onDrawChildEnd(SceneObject object) {
                PagedScroller.this.onItemDrawn(object);
            }

            @Override
            public void onDrawEnd() {
                if (animating) {
                    ManagerRegistry.effectManager.endCache();
                }
            }

            // The slot is appended first so the new last index has an entry. detachItem turns the
            // item's position into local coordinates so it eases in from where it was, and
            // animateItemsFrom marks items at pos and after, which each moved one slot on.
            // onPageChange gets the child count.
            @Override
            public void addChildAt(SceneObject child, int pos) {
                child.setAnimationObjectState(true);
                addSlot();
                detachItem(child);
                super.addChildAt(child, pos);
                onPageChange(this.numChildren());
                updatePageCount();
                animateItemsFrom(pos);
                onItemAdded(child);
            }

            // Appending moves no other item, so only the new child is marked for animation.
            @Override
            public void addChild(SceneObject child) {
                child.setAnimationObjectState(true);
                addSlot();
                detachItem(child);
                super.addChild(child);
                onPageChange(this.numChildren());
                updatePageCount();
                onItemAdded(child);
            }

            @Override
            public boolean removeChild(SceneObject sceneObject) {
                // Returns false and changes nothing when the object is not a child.
                int pos = contentContainer.getChildIndexOf(sceneObject);
                if (pos == -1) {
                    return false;
                }
                
                // Dropping the last slot is enough, because the remaining children re-index to
                // 0..n-1. snapToNearestPage then clamps currentPage if the last page has gone.
                removeSlot();
                super.removeChildAt(pos);

                onPageChange(this.numChildren());
                updatePageCount();
                animateItemsFrom(pos);
                snapToNearestPage();
                onItemRemoved(sceneObject);
                
                return true;
            }

            // The scroller takes the touch and finds the item under the finger itself.
            @Override
            public SceneObject getHittingTarget(float x, float y, boolean skipMarked) {
                // Hit tests here only pass skipMarked as true, so items are still found through
                // getHittingObjectTarget.
                return skipMarked ? super.getHittingTarget(x, y, true) : null;
            }
        };

        // bypass the overridden addChild, which forwards to the content container
        super.addChild(contentContainer);
        // Added after contentContainer, so the arrows sit above the items in child order.
        super.addChild(arrowContainer);

        // Without a separate target, the scroller itself receives the touches.
        SceneObject listenerTarget = target == null ? this : target;
        setMouseEventListener(new MouseListener(listenerTarget) {

            // Container x when the gesture began; scroll offsets are added to this, not to the
            // live x.
            float startX;
            MouseListener forward;
            SceneObject hitTarget;
            boolean reordering = false;
            boolean dragStarted = false;
            boolean posted = false;
            // Global position of the lifted item at pick-up, later turned into content-local
            // coordinates at drop.
            Number3d dragOffset = new Number3d();
            float[] pointerPos = new float[]{0, 0};
            Number3d localPos = new Number3d();

            // Slot index the placeholder currently occupies while reordering.
            int dragIndex = 0;

            // Resets the gesture state, records the start x and keeps the content animating toward
            // targetX. It then picks the listener that later events are forwarded to: the touch
            // delegate if one is set, otherwise the item under the pointer.
            @Override
            public void onLongPress(MotionEvent event) {

                dragStarted = false;
                dragging = true;
                reordering = false;
                startX = contentContainer.position().x;
                contentContainer.setAnimationObjectState(true);
                PagedScroller.this.targetX = startX;
                forward = null;

                hitTarget = contentContainer.getHittingObjectTarget(event, true);

                if (PagedScroller.this.touchDelegate != null) {

                    forward = PagedScroller.this.touchDelegate;
                    forward.onLongPress(event);

                } else {

                    // With tapSelectsFirst, a hit on any item that has a listener is redirected to
                    // the first child. The check below drops forwarding if that child has no
                    // listener.
                    if (tapSelectsFirst && hitTarget != null && hitTarget.getMouseEventListener() != null) {

                        hitTarget = contentContainer.getChildAt(0);

                    }
                    if (hitTarget != null && hitTarget.getMouseEventListener() != null) {

                        forward = hitTarget.getMouseEventListener();
                        forward.onLongPress(event);

                    }
                }
            }

            @Override
            public void onShowPress(MotionEvent event) {

                if (forward != null) {

                    // forward is kept for the tap, which is confirmed after the release.
                    forward.onShowPress(event);

                }
            }

            @Override
            public void onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // A faster ease keeps the content close behind the finger during the drag.
                SCROLL_EASE = .3f;
                // Example: startX -480 and the finger moved 100 right gives targetX -380. The
                // value then goes through ElasticMath.elasticClamp with maxX and minX as the
                // bounds.
                PagedScroller.this.targetX = startX + (e2.getX() - e1.getX());
                PagedScroller.this.targetX = ElasticMath.elasticClamp(PagedScroller.this.targetX, maxX, minX);

            }

            @Override
            public void onDoubleTap(final MotionEvent event, final MotionEvent event1) {

                // In reorder mode this handles pointer movement for the lifted item; otherwise it
                // is forwarded like the other events.
                if (reorderMode) {
                    if (hitTarget != null) {

                        // posted lets only one task wait in the queue at a time; the task clears
                        // it when it runs.
                        if (reordering && !posted) {
                            posted = true;

                            Runnable task = new Runnable() {

                                private final MotionEvent downEvent = event;
                                private final MotionEvent moveEvent = event1;

                                public void run() {
                                    posted = false;
                                    if (reordering) {


                                        // The drag starts only once the pointer is more than 15
                                        // units from the down point, so small jitter does not move
                                        // the placeholder.
                                        if (!dragStarted) {

                                            float dist = MathUtils.distance(downEvent.getX(), downEvent.getY(), moveEvent
                                                    .getX(), moveEvent.getY());

                                            if (dist > 15.0F) {

                                                dragStarted = true;

                                            }
                                        } else {

                                            MathUtils.toScenePoint(moveEvent, pointerPos);

                                            localPos.x = pointerPos[0];
                                            localPos.y = pointerPos[1];

                                            contentContainer.globalToLocal(localPos);

                                            // Shifting by width/2 puts page 0's left edge at 0.
                                            // Example: width 480, padding 30, itemWidth 100,
                                            // itemGap 60, columns 3, local x 600: px 840, page 1,
                                            // px 360, then (330/160)=2 plus 3 gives slot 5.
                                            float px = localPos.x + width / 2f;
                                            int page = (int) (px / width);
                                            px -= page * width;

                                            int pos = (int) ((px - padding) / (itemWidth + itemGap)) + (page
                                                    * columns);

                                            // The placeholder moves only while the pointer is
                                            // within the scroller's height.
                                            if (!(localPos.y > height / 2f) && !(localPos.y < -height / 2f)) {

                                                // Holding the finger in a side padding turns the
                                                // page. nextPage and previousPage ignore calls while
                                                // the scroll is still moving, so one page passes per
                                                // settle.
                                                if (px < padding) {

                                                    previousPage();

                                                } else if (px > width - padding) {

                                                    nextPage();

                                                } else if (!contentContainer.getAnimationObjectState()) {

                                                    // clamp the index to the existing items
                                                    pos = pos < 0 ? 0 : pos;
                                                    pos = pos > contentContainer.numChildren() - 1 ? (contentContainer
                                                            .numChildren() - 1) : pos;

                                                    // only reorder within the current page
                                                    if (currentPage == page) {

                                                        // the pos changed since the last positioning
                                                        if (dragIndex != pos) {

                                                            dragIndex = pos;

                                                            // create a space to drop the item in
                                                            placeholder.removeFromParent();
                                                            // Removing the placeholder first keeps its slot from
                                                            // being counted twice when it is inserted at the new
                                                            // index.
                                                            contentContainer.addChildAt(placeholder, dragIndex);
                                                        }
                                                    }
                                                }
                                            }

                                            // update position of held item: we attempt to translate screen space touch into screen space item position
                                            hitTarget.position().x = moveEvent.getX() - downEvent.getX() +
                                                    dragOffset.x;
                                            // The y difference is reversed compared with x because
                                            // screen y grows downward.
                                            hitTarget.position().y = downEvent.getY() - moveEvent.getY() +
                                                    dragOffset.y;


                                        }

                                    }
                                }
                            };

                            // The move runs later on the engine's queue, not in the touch
                            // callback.
                            EngineState.getListener().queueEvent(task);

                        }

                    }

                } else {

                    if (forward != null) {

                        forward.onDoubleTap(event, event1);

                    }
                }
            }

            @Override
            public void onRelease(MotionEvent event) {

                dragging = false;

                SCROLL_EASE = .15f;

                // In reorder mode this picks the touched item up; otherwise it is forwarded.
                if (reorderMode) {
                    if (hitTarget != null) {

                        FeedbackUtils.performFeedback();

                        // Starting dragIndex at the item's own index means the placeholder moves
                        // only once the finger reaches another slot.
                        dragIndex = contentContainer.getChildIndexOf(hitTarget);

                        // lift the item out at its global position, leaving the placeholder in its slot
                        dragOffset.reset();
                        // The global position is taken before the swap, so the item keeps its
                        // place on screen after it leaves the container.
                        dragOffset = hitTarget.localToGlobal(dragOffset);
                        contentContainer.replaceChild(hitTarget, placeholder);
                        hitTarget.position().setAllFrom(dragOffset);

                        hitTarget.setAnimationObjectState(true);

                        ManagerRegistry.iconManager.pickUp(hitTarget);
                        reordering = true;

                    }
                } else {
                    if (forward != null) {

                        forward.onRelease(event);

                    }
                }
            }

            // In reorder mode this drops the held item back into the placeholder's slot.
            @Override
            public void onDown(MotionEvent event) {

                dragging = false;

                SCROLL_EASE = .15f;
                if (reorderMode) {
                    if (hitTarget != null) {

                        // Clearing reordering makes any queued move task do nothing.
                        reordering = false;

                        dragOffset.setAllFrom(hitTarget.position());

                        ManagerRegistry.iconManager.drop(hitTarget);

                        // The item's position is made local before the swap, so it starts where it
                        // was dropped. Its animation flag, set at pick-up, then eases it into its
                        // slot.
                        contentContainer.globalToLocal(dragOffset);
                        contentContainer.replaceChild(placeholder, hitTarget);
                        hitTarget.position().setAllFrom(dragOffset);

                    }
                } else {
                    if (forward != null) {

                        forward.onDown(event);

                    }
                }
            }

            @Override
            public void onClick(MotionEvent event) {

                dragging = false;

                if (forward != null) {

                    forward.onClick(event);

                }
            }

            @Override
            public void onSingleTapUp(MotionEvent event) {

                dragging = false;

                // A plain tap ends any drag by settling on the closest page.
                SCROLL_EASE = .15f;
                snapToNearestPage();

            }

            @Override
            public void onDrag(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {

                dragging = false;

                SCROLL_EASE = .15f;

                // Slow releases under 100 snap to the nearest page. A fast one turns the page only
                // if the content has also moved past pageAnchorX that way. Example: velocityX 800
                // on page 2 with x above the anchor scrolls to page 1.
                if (Math.abs(velocityX) < 100) {

                    snapToNearestPage();


                } else if (velocityX > 0 && currentPage > 0) {

                    if (contentContainer.position().x > pageAnchorX) {

                        scrollToPage(currentPage - 1);

                    } else {

                        snapToNearestPage();

                    }

                } else if (velocityX < 0 && currentPage < pageCount - 1) {

                    if (contentContainer.position().x < pageAnchorX) {
                        scrollToPage(currentPage + 1);
                    } else {

                        snapToNearestPage();
                    }

                } else {

                    snapToNearestPage();

                }

            }

        });

        // Sized to the content area inside the padding; layoutItems keeps it in step with later
        // bounds.
        scroller = new CachedPage(width - padding * 2, height, contentContainer);
        arrowTexture = MathUtils.loadTexture(R.drawable.scrollcontainer_arrow);
        // Both arrows share one texture, and the left one is turned 180 degrees to point the other
        // way.
        leftArrow = new GridMesh(24 * ScreenLayout.scale, 45 * ScreenLayout.scale, false);
        leftArrow.rotation().z = 180;
        DragManager.setLayer(leftArrow, DragManager.overlayLayer);
        rightArrow = new GridMesh(24 * ScreenLayout.scale, 45 * ScreenLayout.scale, false);
        DragManager.setLayer(rightArrow, DragManager.overlayLayer);
        leftArrow.textures().addElement(arrowTexture);
        rightArrow.textures().addElement(arrowTexture);

        // Runs last because it places the arrows, resizes the cache page and computes columns for
        // the slots.
        layoutItems();
    }

    public PagedScroller(float width, float height, float itemWidth, float padding, float spacing,
                         float itemScale) {

        this(null, width, height, itemWidth, padding, spacing, itemScale);
    }

    /**
     * Turns on reorder mode, which changes how the gesture callbacks above behave.
     */
    public void startEditing() {

        reorderMode = true;

    }

    public void stopEditing() {

        reorderMode = false;

    }

    public void setTouchDelegate(MouseListener value) {

        touchDelegate = value;

    }


    public SceneObject findItemAt(MotionEvent event){
        return contentContainer.getHittingObjectTarget(event, true);
    }

    public Container3d getContentContainer(){
        return contentContainer;
    }

    public void enableDrawCache() {

        drawCacheEnabled = true;

    }

    public void enableTapFirst() {

        tapSelectsFirst = true;

    }

    public void disableTapFirst() {

        tapSelectsFirst = false;

    }

    /**
     * Hook for subclasses; the content container passes its child count after each add or remove.
     */
    public void onPageChange(int pageCount) {
    }

    public int getCurrentPage(){
        return currentPage;
    }

    public void onItemAdded(SceneObject object) {

    }

    public void onItemRemoved(SceneObject object) {

    }

    public void onScrollStart() {

    }

    public void onItemDrawn(SceneObject object) {

    }

    /**
     * Gives feedback and moves one page right, but not on the last page and not while the scroll
     * is still moving.
     */
    public void nextPage() {

        if (!contentContainer.getAnimationObjectState() && currentPage < pageCount - 1) {

            FeedbackUtils.performFeedback();
            scrollToPage(currentPage + 1);

        }
    }

    public void previousPage() {
        if (!contentContainer.getAnimationObjectState() && currentPage > 0) {

            FeedbackUtils.performFeedback();
            scrollToPage(currentPage - 1);

        }
    }

    /**
     * Each frame, every moving position covers SCROLL_EASE of its remaining distance. Example: x
     * 0, target -480 and ease 0.15 give -72 after one frame. Scrolling stops within 0.1 of the
     * target, but not while dragging, so a held finger keeps the content moving.
     */
    public void updateScrollAnimation() {

        if (contentContainer.getAnimationObjectState()) {

            contentContainer.position().x += (targetX - contentContainer.position().x) * SCROLL_EASE;
            if (!dragging && Math.abs(contentContainer.position().x - targetX) < .1f) {

                contentContainer.position().x = targetX;
                contentContainer.setAnimationObjectState(false);

            }
        }

        for (int i = 0; i < contentContainer.numChildren(); i++) {


            SceneObject child = contentContainer.getChildAt(i);


            // Visibility depends on each item's current x, not its slot.
            if (isItemVisible(child)) {
                child.visible(true);
            } else {
                child.visible(false);
            }

            if (child.getAnimationObjectState()) {
                // Relies on slotPositions having an entry for every child index.
                SlotPosition slot = (SlotPosition) slotPositions.get(i);
                // An item that is hidden now and will stay hidden in its slot jumps straight
                // there, with no easing off screen.
                if (!child.visible() && !isInView(slot.x)) {

                    child.position().x = slot.x;
                    child.position().y = slot.y;
                    child.scale().x = child.scale().y = itemScale;
                    child.setAnimationObjectState(false);

                } else {
                    // While a tween runs on the item, the tween owns its scale and only the
                    // position is eased here.
                    boolean tweening = child.getTweenChild() != null;

                    child.position().x += (slot.x - child.position().x) * SCROLL_EASE;
                    child.position().y += (slot.y - child.position().y) * SCROLL_EASE;

                    if (!tweening) {

                        child.scale().x += (itemScale - child.scale().x) * SCROLL_EASE;
                        child.scale().y = child.scale().x;

                    }

                    // The item settles only when position and scale are all within 0.1, then takes
                    // the exact values.
                    if (!tweening && Math.abs(child.position().x - slot.x) < 0.1f && Math.abs(child.position()
                            .y - slot.y) < 0.1f && Math
                            .abs(child.scale().x - itemScale) < 0.1f) {

                        child.position().x = slot.x;
                        child.position().y = slot.y;
                        child.scale().x = child.scale().y = itemScale;
                        child.setAnimationObjectState(false);

                    }
                }
            }
        }
    }

    public Container3d getItemContainer() {

        return contentContainer;

    }

    /**
     * The new slot goes to the next free index, with x from computeSlotX and y at 0.
     */
    private void addSlot() {
        int pos = slotPositions.size();
        SlotPosition slot = new SlotPosition();

        slot.x = computeSlotX(pos);
        slot.y = 0;

        slotPositions.add(slot);
    }

    private void removeSlot() {
        slotPositions.remove(slotPositions.size() - 1);
    }

    public void animateAllItems() {
        for (int i = 0; i < contentContainer.numChildren(); i++) {

            contentContainer.getChildAt(i).setAnimationObjectState(true);

        }
    }

    /**
     * With one page or none both arrows hide. Otherwise the left arrow shows except on the first
     * page and the right one except on the last.
     */
    private void updateArrows() {

        if (pageCount > 1) {

            if (currentPage > 0) {
                showArrow(leftArrow);
            } else {

                hideArrow(leftArrow);

            }

            if (currentPage < pageCount - 1) {
                showArrow(rightArrow);
            } else {

                hideArrow(rightArrow);

            }

        } else {

            hideArrow(leftArrow);
            hideArrow(rightArrow);

        }
    }

    /**
     * A hidden arrow is reattached before fading in to full alpha over 250. Any tween already on
     * it is stopped first.
     */
    private void showArrow(GridMesh arrow) {

        if (arrow.parent() == null) {

            arrowContainer.addChild(arrow);

        }
        Tween tween = new Tween();
        tween.setTargetAlpha(255);

        TweenManager.stopTween(arrow);
        TweenManager.startTween(arrow, 250, tween);
    }

    /**
     * Fades to alpha 0 and then detaches, so the arrow only leaves once the fade ends. An arrow
     * without a parent is left alone.
     */
    private void hideArrow(final GridMesh arrow) {

        if (arrow.parent() != null) {

            Tween tween = new Tween() {

                @Override
                public void onTweenEnd() {
                    // The arrow is taken out of arrowContainer when the tween ends.
                    arrowContainer.removeChild(arrow);
                }
            };
            tween.setTargetAlpha(0);

            TweenManager.stopTween(arrow);
            TweenManager.startTween(arrow, 250, tween);

        }
    }

    private boolean isItemVisible(SceneObject child) {

        float px = child.position().x;
        return isInView(px);
    }

    /**
     * The item spans px ± itemWidth/2 inside the container, shifted by the container's x; it
     * counts as in view if that span overlaps -width/2..width/2. Example: width 480, itemWidth
     * 100, container at -480: px 640 gives 110..210, in view.
     */
    private boolean isInView(float px) {

        if ((px - itemWidth / 2 + contentContainer.position().x) > width / 2) {
            // off to right
            return false;
        }

        if (px + itemWidth / 2 + contentContainer.position().x < -width / 2) {
            // off to left
            return false;
        }

        return true;
    }

    private void snapToNearestPage() {

        // Rounds the scroll to the closest page. Example with width 480: x -300 gives (-540/480)
        // truncated to -1, so page 1; x -200 gives -0.92, truncated to 0, so page 0. Both ends are
        // then clamped.
        int p = -(int) ((contentContainer.position().x - width / 2f) / width);
        p = p > pageCount - 1 ? pageCount - 1 : p;
        p = p < 0 ? 0 : p;
        scrollToPage(p);

    }

    /**
     * Calling updatePageCount here refreshes the arrows for the new page. The animation flag
     * restarts the easing in updateScrollAnimation.
     */
    private void scrollToPage(int page) {

        currentPage = page;
        targetX = pageAnchorX = -currentPage * width;

        updatePageCount();

        contentContainer.setAnimationObjectState(true);
        contentContainer.invalidate();

    }

    /**
     * Only the size is kept; the bounds are always centred on the scroller's origin.
     */
    public void setBounds(float x1, float y1, float x2, float y2) {

        width = x2 - x1;
        height = y2 - y1;

        layoutItems();

    }

    /**
     * Recomputes everything that depends on size: the bounding box, arrow insets, cache page,
     * columns, page count and slots. Children then jump to their new slot x at once, while y stays
     * as it is.
     */
    public void layoutItems() {

        setAABBPX(-width / 2, -height / 2, 0, width / 2, height / 2, 1);

        leftArrow.position().x = -width / 2 + leftArrow.getWidth();
        // Both insets use the left arrow's width, since the two arrows are built the same size.
        rightArrow.position().x = width / 2 - leftArrow.getWidth();

        scroller.setWidth(width - padding * 2);
        scroller.setHeight(height);

        computeLayout();
        updatePageCount();

        int i;
        int count;

        count = slotPositions.size();
        for (i = 0; i < count; i++) {

            SlotPosition slot = (SlotPosition) slotPositions.get(i);
            slot.x = computeSlotX(i);
        }

        count = contentContainer.children().size();
        for (i = 0; i < count; i++) {

            SceneObject child = (SceneObject) contentContainer.children().get(i);

            SlotPosition slot = (SlotPosition) slotPositions.get(i);
            child.position().x = slot.x;
        }

    }

    /**
     * The slot's centre x in content space. Example: width 480, padding 30, itemWidth 100, itemGap
     * 60, columns 3, i 4: page 1, offset 1, so 480 - 240 + 30 + 50 + 160 = 480.
     */
    private float computeSlotX(int i) {

        int page = (int) (i / columns);
        int offset = i % columns;

        float x = -width / 2;
        float position = page * width + x + padding + itemWidth / 2 + offset * (itemGap + itemWidth);

        return position;

    }

    private void computeLayout() {

        float contentWidth = width - (padding * 2);
        // Counts how many items fit when each gap is at least spacing; there is always at least
        // one column. Example: content 420, spacing 10, itemWidth 100 gives 430/110, so 3 columns.
        columns = (int) ((contentWidth + spacing) / (itemWidth + spacing));
        columns = columns == 0 ? 1 : columns;
        // a single column has no gap to share out
        itemGap = columns > 1 ? (contentWidth - (columns * itemWidth)) / (columns - 1) : 0;

    }

    public void addItemToPage(SceneObject item) {
        // Inserts at the first slot of the current page, pushing later items one slot on.
        contentContainer.addChildAt(item, columns * currentPage);
    }

    public void addItemAnimated(SceneObject item) {
        int pos = columns * currentPage;
        contentContainer.addChildAt(item, pos);
        // The insert has already added the slot for this index, so this lookup succeeds.
        SlotPosition slot = (SlotPosition) slotPositions.get(pos);
        item.position().x = slot.x;
        item.position().y = slot.y;
        // The item starts at zero scale in its slot and pops in to itemScale over 500.
        item.scale().setAll(0, 0, 1);

        Tween tween = new Tween();
        tween.setScaleX(itemScale);
        tween.setScaleY(itemScale);
        tween.setEasing(TweenEase.POP_IN);

        TweenManager.stopTween(item);
        TweenManager.startTween(item, 500, tween);
    }

    /**
     * Routes outside additions into the content container. The constructor uses super.addChild so
     * that it does not come back here.
     */
    @Override
    public void addChild(SceneObject item) {
        contentContainer.addChild(item);
    }

    public void appendItem(SceneObject item) {
        contentContainer.addChild(item);
        int pos = contentContainer.numChildren() - 1;
        SlotPosition slot = (SlotPosition) slotPositions.get(pos);
        item.position().x = slot.x;
        item.position().y = slot.y;
        item.scale().setAll(0, 0, 1);

        Tween tween = new Tween();
        tween.setScaleX(itemScale);
        tween.setScaleY(itemScale);
        tween.setEasing(TweenEase.POP_IN);

        TweenManager.stopTween(item);
        TweenManager.startTween(item, 500, tween);
    }

    @Override
    public boolean removeChild(SceneObject sceneObject) {
        return contentContainer.removeChild(sceneObject);
    }

    /**
     * Moves a child that still has a parent into content-local coordinates through global ones,
     * then detaches it so it stays in place on screen. TEMPNUMBER3D is shared scratch space, so it
     * is reset before use.
     */
    final void detachItem(SceneObject child) {
        if (child.parent() != null) {


            Number3d.TEMPNUMBER3D.reset();
            child.localToGlobal(Number3d.TEMPNUMBER3D);
            contentContainer.globalToLocal(Number3d.TEMPNUMBER3D);
            child.position().setAllFrom(Number3d.TEMPNUMBER3D);

            child.removeFromParent();

        }
    }

    final void updatePageCount() {

        // Ceiling of children over columns. Example: 7 items in 3 columns gives 3 pages, so minX
        // is -960 at width 480. With no items there are 0 pages, minX would be width, and it is
        // clamped to 0.
        pageCount = contentContainer.numChildren() % columns == 0 ? (int) (contentContainer.numChildren() / columns)
                : (int) (contentContainer.numChildren() / columns) + 1;

        maxX = 0;
        minX = -pageCount * width + width;
        minX = minX > 0 ? 0 : minX;

        updateArrows();
    }

    /**
     * Marks every item from index i on so each eases to its new slot.
     */
    private void animateItemsFrom(int i) {

        int count = contentContainer.children().size();
        for (; i < count; i++) {

            ((SceneObject) contentContainer.children().get(i)).setAnimationObjectState(true);

        }
    }

    /**
     * Resting place of one slot in content-local coordinates.
     */
    class SlotPosition {

        float x, y;

        SlotPosition() {

        }
    }
}
