/*
 * Sits between the GL view and the gesture detector. Its touch listener filters raw events,
 * dropping them while touch is disabled and leaving some downs unconsumed. During an active press
 * it handles moves on the calling thread; every other event is copied and queued onto the engine
 * listener's queue for the detector. Detector callbacks go to the current focus, which onDown sets
 * from the picked scene object. Focus changes requested during a press are held and applied in
 * onUp, and re-enabling touch is likewise held until the finger lifts.
 */
package com.galranor.C3DEngine.view;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionDispatcher;
import com.peldevia.launcher3d.multichoice.item.listener.HomeTouchHandler;
import com.peldevia.launcher3d.utils.TouchUtils;

/**
 * Routes detector gestures to the MouseListener holding focus, which falls back to listener when
 * nothing is picked. The static instance is the most recently constructed controller. Listeners
 * take down as onLongPress, show-press as onPress, tap-up as onHover and long press as onRelease;
 * the other gestures reach them through MouseListener's gesture methods.
 */
public class TouchController extends GestureListener {

    /**
     * Set to this in the constructor and returned by getInstance.
     */
    private static TouchController context;
    /**
     * Set in onDown and cleared in onUp.
     */
    private static boolean dispatching = false;

    /**
     * While false, the touch listener consumes every event and only tracks down and up to keep
     * touchActive current.
     */
    boolean touchEnabled;
    /**
     * Set by onDown, or by a raw down while disabled, and cleared on up. Focus changes are
     * deferred and enabling is postponed while it is true.
     */
    boolean touchActive;
    /**
     * Fallback focus when nothing with a mouse listener is picked. Also the direct target of
     * postScroll, postCancel and postDrag.
     */
    HomeTouchHandler listener;
    TouchGestureDetector gestureDetector;

    private View.OnTouchListener touchListener;
    private GLSurfaceView surfaceView;
    private MotionEvent downEvent;
    private MotionEvent upEvent;

    /**
     * Set by lockInput and cleared at each onDown. While set, most gesture callbacks are skipped,
     * but onDown and onUp still reach the focus.
     */
    private boolean inputLocked;
    /**
     * Set by unlockInput. The next dispatched move replaces the saved down event, so onMove
     * measures from that point.
     */
    private boolean downPending;
    /**
     * Set when enabling is requested mid-press; applied on the next raw ACTION_UP.
     */
    boolean pendingEnable;
    /**
     * Listener requested by a non-forced setFocus during a press. It is applied in onUp when
     * focusDeferred is set.
     */
    private MouseListener deferredFocus;
    private boolean focusDeferred;
    private MouseListener focus;
    /**
     * Set to the listener taking focus, or to the fallback when focus is cleared.
     */
    private MouseListener previousFocus;

    /**
     * Makes this the static instance and builds the detector and touch listener. Events only
     * arrive once bindTouchListener attaches that listener to the view.
     */
    public TouchController(GLSurfaceView surfaceView) {
        touchActive = false;
        inputLocked = false;

        touchEnabled = true;
        pendingEnable = false;

        downPending = false;

        context = this;
        this.surfaceView = surfaceView;
        gestureDetector = new TouchGestureDetector(this);
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Example: setTouchEnabled(true) during a press sets pendingEnable, and this
                // branch re-enables touch when the finger lifts. Events are consumed either way.
                if (!touchEnabled) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchActive = true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchActive = false;
                        if (pendingEnable) {
                            pendingEnable = false;
                            touchEnabled = true;
                        }
                    }
                    return true;
                }
                // On a down that hits no object with a mouse listener, the event is left
                // unconsumed when Home's touch interceptor accepts it and mouse input is enabled.
                // Any exception during this check falls through to normal handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        float[] point = TouchUtils.toScenePoint(event);
                        SceneObject object = EngineState.getScene().pickObject(point[0], point[1]);
                        if (((object == null) || (object.getMouseEventListener() == null))
                                && (Home.getInstance().getTouchInterceptor().interceptTouch(event))
                                && (ManagerRegistry.resourceManager.getInputSettings().mouseEnabled()))
                            return false;
                    } catch (Exception e) {

                    }
                }
                // Every event reaching this point goes to ActionDispatcher before the detector.
                ActionDispatcher.onTouchEvent(event);
                // Moves during an active press skip the queue: the focus gets onMove first, then
                // the detector sees the move on the same thread. Moves before onDown has run take
                // the queued path.
                if (touchActive && event.getAction() == MotionEvent.ACTION_MOVE) {
                    dispatchTouchMove(event);
                    gestureDetector.onTouchEvent(event);
                } else {
                    // The framework may reuse the event after onTouch returns, so a copy is queued
                    // and recycled once the detector has seen it.
                    final MotionEvent event1 = MotionEvent.obtain(event);
                    EngineState.getListener().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            switch (event1.getAction()) {
                                // A second pointer's down goes to dispatchTouchEnd, which calls
                                // onPointerDown; its up goes to dispatchTouchStart, which calls
                                // onPointerUp.
                                case MotionEvent.ACTION_POINTER_2_DOWN:
                                    dispatchTouchEnd(event1);
                                    break;
                                case MotionEvent.ACTION_POINTER_2_UP:
                                    dispatchTouchStart(event1);
                                    break;
                            }
                            gestureDetector.onTouchEvent(event1);
                            event1.recycle();
                        }
                    });
                }
                return true;
            }
        };
    }

    /**
     * Disabling takes effect at once. Enabling during a press waits for the raw ACTION_UP so the
     * current gesture stays blocked.
     */
    public void setTouchEnabled(boolean enable) {
        if (!enable) {
            touchEnabled = false;
        } else {
            if (touchActive) {
                pendingEnable = true;
            } else {
                touchEnabled = true;
            }
        }
    }

    public void bindTouchListener() {
        surfaceView.setOnTouchListener(touchListener);
    }

    public boolean isTouchActive() {
        return touchActive;
    }

    public HomeTouchHandler getListener() {
        return listener;
    }

    /**
     * Also makes the handler the current focus. Focus is dereferenced by every callback, so this
     * must be called before any touch arrives.
     */
    public void setListener(HomeTouchHandler listener) {
        this.listener = listener;
        focus = listener;
    }

    public static TouchController getInstance() {
        return context;
    }

    public void setFocus(MouseListener hitListener) {
        setFocus(hitListener, false);
    }

    /**
     * Does not clear inputLocked; it only makes the next dispatched move become the new down
     * event.
     */
    public void unlockInput() {
        downPending = true;
    }

    /**
     * Keeps a copy and recycles the previous one, so at most one saved down event is held.
     */
    private void saveDownEvent(MotionEvent ev) {
        if (downEvent != null) downEvent.recycle();
        downEvent = MotionEvent.obtain(ev);
    }

    private void saveUpEvent(MotionEvent ev) {
        if (upEvent != null) upEvent.recycle();
        upEvent = MotionEvent.obtain(ev);
    }

    public void setTouchTarget(MouseListener hitListener, boolean force) {
        setFocus(hitListener, force);
    }

    /**
     * During a press without force, the request is stored and applied in onUp. Null returns focus
     * to the fallback listener. The same listener is a no-op. A different listener with the same
     * target skips onKillFocus but still calls onFocus, so that target gets onFocus again.
     */
    public void setFocus(MouseListener hitListener, boolean force) {
        if (touchActive && !force) {
            deferredFocus = hitListener;
            focusDeferred = true;
        } else {
            if (hitListener == null) {
                previousFocus = listener;
                if (focus.target != null) focus.target.onKillFocus();
                focus = listener;
            } else if (focus != hitListener) {
                previousFocus = hitListener;
                if (focus.target != hitListener.target) focus.target.onKillFocus();
                focus = hitListener;
                focus.target.onFocus();
            }
        }
    }

    public MotionEvent getDownEvent() {
        return downEvent;
    }

    public MotionEvent getUpEvent() {
        return upEvent;
    }

    public MouseListener getCurrentFocus() {
        return focus;
    }

    /**
     * Same as setFocus(null) but ignores touchActive, so it always applies at once.
     */
    public void resetFocus() {
        previousFocus = listener;
        if (focus.target != null) focus.target.onKillFocus();
        focus = listener;
    }

    /**
     * Runs on the calling thread and hands the fallback listener a copy that is recycled right
     * after, so the listener must not keep it.
     */
    public void postScroll(MotionEvent downEvent, MotionEvent scrollEvent, float scrollX, float scrollY) {
        MotionEvent e = MotionEvent.obtain(scrollEvent);
        listener.onScroll(downEvent, e, scrollX, scrollY);
        e.recycle();
    }

    /**
     * Queued, so the caller's event must stay valid until the task runs; it is not copied.
     */
    public void postCancel(final MotionEvent e) {
        EngineState.getListener().queueEvent(new Runnable() {
            @Override
            public void run() {
                listener.onUp(e);
            }
        });
    }

    /**
     * Delivered as onFling to the fallback listener, not the focus, on the engine listener's
     * queue.
     */
    public void postDrag(final MotionEvent downEvent, final MotionEvent scrollEvent, final float scrollX, final float scrollY) {
        EngineState.getListener().queueEvent(new Runnable() {
            @Override
            public void run() {
                listener.onFling(downEvent, scrollEvent, scrollX, scrollY);
            }
        });
    }

    public static void setDispatching(boolean dispatching) {
        TouchController.dispatching = dispatching;
    }

    public static boolean isDispatching() {
        return dispatching;
    }

    public void lockInput() {
        inputLocked = true;
    }

    /**
     * Picks from the saved copy of the down event and moves focus at once, bypassing deferral. The
     * new focus gets onLongPress before its target's onFocus, and the old target loses focus only
     * when the targets differ.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        inputLocked = false;

        setDispatching(true);
        touchActive = true;
        saveDownEvent(event);
        float[] point = TouchUtils.toScenePoint(downEvent);
        SceneObject picked = EngineState.getScene().pickObject(point[0], point[1]);
        if (picked != null && picked.getMouseEventListener() != null) {
            previousFocus = picked.getMouseEventListener();
            if (focus.target != picked.getMouseEventListener().target) {
                focus.target.onKillFocus();
            }
            focus = picked.getMouseEventListener();
            focus.onLongPress(downEvent);
            focus.target.onFocus();
        } else {
            // Nothing with a mouse listener was hit, so the fallback listener takes the down.
            resetFocus();
            focus.onLongPress(downEvent);
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (!inputLocked) {
            focus.onSingleTapConfirmed(event);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (!inputLocked) {
            focus.onHover(event);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
        if (!inputLocked) {
            focus.onPress(event);
        }
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (!inputLocked) {
            focus.onRelease(event);
        }
    }

    @Override
    public void onLongPressUp(MotionEvent event) {
        if (!inputLocked) {
            focus.onLongPressUp(event);
        }
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent scrollEvent, float scrollX, float scrollY) {
        if (!inputLocked) {
            focus.onScroll(downEvent, scrollEvent, scrollX, scrollY);
        }
        return true;
    }

    @Override
    public boolean onScrollEnd(MotionEvent event) {
        if (!inputLocked) {
            focus.onScrollEnd(event);
        }
        return true;
    }

    /**
     * Not gated by inputLocked. touchActive is cleared before the deferred focus is applied so
     * setFocus takes its immediate branch. The detector's pending tap message is dropped first, so
     * the next down does not count as a double tap.
     */
    @Override
    public boolean onUp(MotionEvent event) {
        saveUpEvent(event);
        setDispatching(false);
        focus.onUp(event);
        touchActive = false;
        if (focusDeferred) {
            focusDeferred = false;
            gestureDetector.cancelPendingTap();
            setFocus(deferredFocus);
            deferredFocus = null;
        }
        return true;
    }

    /**
     * Called directly from the touch listener. onMove gets the saved down event, or the first move
     * after unlockInput, together with the current move.
     */
    final void dispatchTouchMove(MotionEvent event) {
        if (!inputLocked) {
            if (downPending) {
                downPending = false;
                saveDownEvent(event);
            }
            focus.onMove(downEvent, event);
        }
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float scrollX, float scrollY) {
        if (!inputLocked) {
            focus.onFling(downEvent, moveEvent, scrollX, scrollY);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (!inputLocked) {
            focus.onDoubleTap(event);
        }
        return true;
    }

    final void dispatchTouchEnd(MotionEvent event) {
        if (!inputLocked) {
            focus.onPointerDown(event);
        }
    }

    final void dispatchTouchStart(MotionEvent event) {
        if (!inputLocked) {
            focus.onPointerUp(event);
        }
    }

}
