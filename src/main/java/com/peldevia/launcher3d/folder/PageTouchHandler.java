/*
 * Turns gesture callbacks on a folder's scene object into folder actions through a small state
 * machine. A long press records the touch point and usually enters item dragging. In the idle
 * state, a scroll longer than the slop asks the renderer manager's dragger to pick a state from
 * the swipe angle, and later scrolls go to the workspace or the items panel to match. A single
 * tap-up or onDrag closes the current drag. A separate flag set on release lets double-tap
 * callbacks move the whole folder from the page root's recorded position until the next down,
 * tap-up or drag.
 */
package com.peldevia.launcher3d.folder;

import android.util.Log;
import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.view.TouchGestureDetector;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionDispatcher;
import com.peldevia.launcher3d.carousel2.Workspace;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

public class PageTouchHandler extends MouseListener {

    /**
     * Movement threshold in pixels: 30 scaled by ScreenLayout.scaleX, e.g. 45 when scaleX is 1.5.
     */
    private final int slop;
    private float downX;
    private float downY;
    /**
     * One of IDLE, ITEM_DRAGGING, PANEL_DRAGGING or PAGE; it chooses where onScroll, onSingleTapUp
     * and onDrag route events.
     */
    private int state;
    /**
     * True only between onRelease and the next onDown, onSingleTapUp or onDrag; while it is set,
     * onDoubleTap repositions the folder.
     */
    private boolean goingToDrag = false;

    /**
     * Page root position captured in onRelease, the origin for the offsets applied in onDoubleTap.
     */
    private float startX;
    private float startY;
    private Workspace workspace;
    private ItemsPanel contents;
    private Folder3D view;


    public PageTouchHandler(SceneObject obj, Folder3D view) {
        super(obj);

        slop = (int) (30.f * ScreenLayout.scaleX);
        state = IDLE;

        this.view = view;

        contents = view.getItemsPanel();
        workspace = ManagerRegistry.resourceManager;
    }

    @Override
    public void onClick(MotionEvent evt) {
        FeedbackUtils.clickFeedback();
        if (view.isExpanded()) {
            view.enableAutoLayout();
        } else {

            view.disableAutoLayout();
        }
    }

    @Override
    public void onHover(MotionEvent evt) {
    }

    @Override
    public void onRelease(MotionEvent evt) {
        FeedbackUtils.dragFeedback();
        goingToDrag = true;

        view.beginDrag();
        startX = view.getPageRoot().position().x;
        startY = view.getPageRoot().position().y;
        view.collapse();
    }


    @Override
    public void onSingleTapUp(MotionEvent evt) {
        goingToDrag = false;
        switch (state) {
            case ITEM_DRAGGING:
                workspace.redrawNow();
                break;
            case PANEL_DRAGGING:
                contents.resetDrag();
                break;
        }
    }

    @Override
    public void onDown(MotionEvent evt) {
        goingToDrag = false;
        view.endDrag();
    }


    @Override
    public void onDrag(MotionEvent evt, MotionEvent evt2, float dx, float dy) {
        goingToDrag = false;
        switch (state) {
            case ITEM_DRAGGING:
                workspace.redrawNow();
                break;
            case PANEL_DRAGGING:
                contents.resetDrag();
                break;
        }

    }

    @Override
    public void onLongPress(MotionEvent evt) {
        // These are static engine settings, so they change every detector; with a slop of 45 the
        // double-tap slop squared becomes 2025.
        TouchGestureDetector.tapDelay = 1000;
        TouchGestureDetector.doubleTapSlopSquared = slop * slop;
        downX = evt.getX();
        downY = evt.getY();
        ActionDispatcher.reset();
        // In workspace view mode 2 the press leaves the state idle, so a later scroll picks the
        // state by angle instead.
        if (workspace.getViewMode() == 2) {
            state = IDLE;
        } else {
            workspace.requestRedraw();
            state = ITEM_DRAGGING;
        }

        view.alignToSlot();

    }

    @Override
    public void onShowPress(MotionEvent evt) {
        view.collapse();

        // Every state falls through to IDLE here.
        switch (state) {
            default:
                state = IDLE;
                break;
        }

    }

    @Override
    public void onDoubleTap(MotionEvent evt, MotionEvent evt2) {
        if (goingToDrag) {
            // The horizontal delta is added and the vertical delta subtracted: start (100,200)
            // with touches from (10,10) to (30,50) gives (120,160).
            float nx = evt2.getX() - evt.getX() + startX;
            float ny = startY - (evt2.getY() - evt.getY());
            view.setPosition((int) nx, (int) ny);
        }
    }

    @Override
    public void onScroll(MotionEvent evt, MotionEvent evt2, float dx, float dy) {

        Log.w("ddddddd", "ddddddd:" + state);
        switch (state) {
            case IDLE:
                // The direction is classified only once the finger has moved farther than slop
                // from the first event.
                if (MathUtils.distance(evt.getX(), evt.getY(), evt2.getX(), evt2.getY()) > slop) {
                    // The angle is offset by 90 and negated; an angle of 0 yields -90.
                    float ang = (MathUtils.angle(evt.getX(), evt.getY(), evt2.getX(), evt2.getY()) + 90.f) * -1;

                    state = ManagerRegistry.rendererManager.dragger.computeSlot(ang);
                    switch (state) {
                        case ITEM_DRAGGING:
                            workspace.requestRedraw();
                            workspace.onDrag(evt2.getX(), evt2.getY(), downX, downY);
                            view.collapseLater();
                            break;
                        case PANEL_DRAGGING:
                            // If the panel rejects the drop point, the gesture falls back to
                            // dragging the item on the workspace.
                            if (contents.canDropAt(evt2.getX(), evt2.getY())) {
                                contents.dragTo(evt2.getX(), evt2.getY());
                            } else {
                                workspace.requestRedraw();
                                state = ITEM_DRAGGING;
                                workspace.onDrag(evt2.getX(), evt2.getY(), downX, downY);
                            }
                            view.collapseLater();
                            break;
                        case PAGE:
                            view.collapseLater();
                            break;
                    }
                }
                break;
            case ITEM_DRAGGING:
                workspace.onDrag(evt2.getX(), evt2.getY(), downX, downY);
                break;
            case PANEL_DRAGGING:
                contents.dragTo(evt2.getX(), evt2.getY());
                break;
            case PAGE:
                break;
        }

    }

    /**
     * The value from computeSlot is matched against these; any other value makes later scrolls do
     * nothing.
     */
    private static final int IDLE = 0;
    private static final int ITEM_DRAGGING = 1;
    private static final int PANEL_DRAGGING = 2;
    private static final int PAGE = 3;
}
