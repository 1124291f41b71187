/*
 * Turns MotionEvents into tap, double-tap, show-press, long-press, scroll and fling callbacks on a
 * GestureCallback, with double-tap events going to an optional DoubleTapListener. onTouchEvent
 * tracks each gesture's anchor point, velocity and flags, and schedules timed steps as handler
 * messages relative to the down time. The post methods queue show-press, long-press and
 * single-tap-confirm callbacks onto the engine listener's queue. Up and cancel deliver any
 * still-pending show-press or long-press directly, so it comes before the up callbacks. Touch slop
 * and maximum fling velocity are static, so all detectors share the values from the latest
 * initConfig.
 */
package com.galranor.C3DEngine.view;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.config.ScreenLayout;

public class TouchGestureDetector {

    private static final int tapTimeout = ViewConfiguration.getTapTimeout();

    /**
     * Set to 250 on every down. It delays the long-press message past the tap timeout.
     */
    public static int tapDelay = 0;
    public static int touchSlopSquared;
    /**
     * Used as the squared move distance at which a press turns into a scroll. Reset to
     * touchSlopSquared on each down, so an outside change lasts until the next down.
     */
    public static int doubleTapSlopSquared;
    public static int maxFlingVelocity;

    /**
     * Squared pixel radius between two downs that still counts as a double tap. With scaleY 1.5
     * the slop is 75, giving 5625.
     */
    private int doubleTapRangeSquared;
    private int velocityCap;
    private int minFlingVelocity;
    /**
     * 20 pixels squared: moving farther from the down point stops the next down from counting as a
     * double tap.
     */
    private int maxTapDistanceSquared = 400;

    private float downX;
    private float downY;

    /**
     * Together with tapConfirmed, makes onLongPress and onShowPress fire once per post, whether
     * the queued task or an up delivers them first.
     */
    private boolean longPressDispatched = false;
    private boolean longPressEnabled;
    private boolean tapConfirmed = false;
    private boolean showPressed = false;
    private boolean doubleTapAllowed;
    private boolean isDoubleTapping;
    private boolean maybeTap;
    /**
     * Set by postLongPress. While set, moves are ignored and the up ends in onLongPressUp.
     */
    private boolean longPressFired;

    boolean isDown;
    private VelocityTracker velocityTracker;

    MotionEvent currentDownEvent;
    private MotionEvent previousUpEvent;

    private final Handler handler;
    private final GestureCallback gestureCallback;
    DoubleTapListener doubleTapListener;

    /**
     * A supplied handler is wrapped in a GestureHandler. A callback that also implements
     * DoubleTapListener is registered for double taps.
     */
    public TouchGestureDetector(Context context, GestureCallback listener, Handler custom) {
        if (custom != null)
            handler = new GestureHandler(this, custom);
        else
            handler = new GestureHandler(this);

        gestureCallback = listener;

        if (listener instanceof DoubleTapListener)
            setListener((DoubleTapListener) listener);

        initConfig(context);
    }

    @Deprecated
    public TouchGestureDetector(GestureCallback listener) {
        this(null, listener, null);
    }

    /**
     * Reads configuration from EngineState's context, not the argument, so a context must already
     * be stored. ScreenLayout.scaleY must already be set: at 0 the range is 0 and no double tap
     * passes the strict less-than test. The 500 px/s minimum fling velocity is not scaled.
     */
    private void initConfig(Context context) {
        if (gestureCallback == null)
            throw new NullPointerException("OnGestureListener must not be null");
        longPressEnabled = true;

        ViewConfiguration configuration = ViewConfiguration.get(EngineState.getContext());
        int touchSlop = configuration.getScaledTouchSlop();
        int doubleTapSlop = (int) (50 * ScreenLayout.scaleY);
        minFlingVelocity = 500;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        velocityCap = maxFlingVelocity;

        touchSlopSquared = touchSlop * touchSlop;
        doubleTapSlopSquared = touchSlopSquared;
        doubleTapRangeSquared = doubleTapSlop * doubleTapSlop;
    }

    public void setListener(DoubleTapListener onDoubleTapListener) {
        doubleTapListener = onDoubleTapListener;
    }

    /**
     * With message 3 gone, the next down sees no pending tap and cannot form a double tap.
     */
    public void cancelPendingTap() {
        if (handler.hasMessages(3))
            handler.removeMessages(3);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float curY = ev.getY();
        float curX = ev.getX();
        boolean handled = false;

        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        // Obtained lazily and released at the end of each up or cancel.
        velocityTracker.addMovement(ev);

        switch (action) {
            // A second finger cancels the pending long-press message.
            case MotionEvent.ACTION_POINTER_2_DOWN:
                handler.removeMessages(2);
                break;

            case MotionEvent.ACTION_DOWN:
                tapDelay = 250;
                doubleTapSlopSquared = touchSlopSquared;
                if (doubleTapListener != null) {
                    // A double tap needs the earlier gesture's message 3 still queued.
                    // currentDownEvent still holds that earlier down here. Example: down at 0
                    // queues message 3 for 350, up at 100, second down at 250. The message is
                    // pending, the gap is 150 ms, within 350, so a close enough second down fires
                    // onDoubleTap.
                    boolean hadDouble = handler.hasMessages(3);
                    if (hadDouble)
                        handler.removeMessages(3);
                    if ((currentDownEvent != null) && (previousUpEvent != null) && hadDouble
                            && isDoubleTap(currentDownEvent, previousUpEvent, ev)) {
                        isDoubleTapping = true;
                        handled |= doubleTapListener.onDoubleTap(currentDownEvent);
                        handled |= doubleTapListener.onDoubleTapEvent(ev);
                    } else {
                        // Queued only when a DoubleTapListener is set; messages for a down marked
                        // as a double tap are not queued.
                        handler.sendEmptyMessageDelayed(3, 350L);
                    }
                }

                downX = curX;
                downY = curY;
                currentDownEvent = MotionEvent.obtain(ev);
                maybeTap = true;
                doubleTapAllowed = true;
                isDown = true;

                longPressFired = false;
                handled |= gestureCallback.onDown(ev);

                if (longPressEnabled) {
                    handler.removeMessages(2);
                    // Example: with a 100 ms tap timeout, message 2 is due 350 ms after the down
                    // and message 1 at 100 ms.
                    handler.sendEmptyMessageAtTime(2, currentDownEvent.getDownTime() + tapTimeout + tapDelay);
                }
                handler.sendEmptyMessageAtTime(1, currentDownEvent.getDownTime() + tapTimeout);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drops the timers so show-press and long-press messages cannot arrive after
                // release.
                handler.removeMessages(1);
                handler.removeMessages(2);

                // A show-press posted but not yet run is delivered now, so onShowPress comes
                // before onUp.
                if (showPressed) {
                    showPressed = false;
                    dispatchTapConfirmed();
                }
                isDown = false;
                MotionEvent currentUpEvent = MotionEvent.obtain(ev);
                // Branches are checked in order: double tap, fired long press, cancel, tap, then
                // fling or scroll end.
                if (isDoubleTapping) {
                    handled |= doubleTapListener.onDoubleTapEvent(ev);
                    if (longPressFired) {
                        handler.removeMessages(3);
                        longPressFired = false;
                        // Uses the once-only guard, so onLongPress reaches the callback before
                        // onLongPressUp even if the queued task has not run.
                        dispatchLongPress();
                        gestureCallback.onLongPressUp(ev);
                    }
                } else if (longPressFired) {
                    handler.removeMessages(3);
                    longPressFired = false;
                    dispatchLongPress();
                    gestureCallback.onLongPressUp(ev);
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(3);
                    if (!maybeTap)
                        handled = gestureCallback.onScrollEnd(ev);
                } else if (maybeTap) {
                    handled = gestureCallback.onSingleTapUp(ev);
                } else {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocities are pixels per second, capped at the maximum fling velocity.
                    // Either axis over 500 flings: vx 800 and vy 100 flings, while 300 and 200
                    // only ends the scroll.
                    velocityTracker.computeCurrentVelocity(1000, velocityCap);
                    float velocityY = velocityTracker.getYVelocity();
                    float velocityX = velocityTracker.getXVelocity();
                    if ((Math.abs(velocityY) > minFlingVelocity) || (Math.abs(velocityX) > minFlingVelocity)) {
                        handled = gestureCallback.onFling(currentDownEvent, currentUpEvent, velocityX, velocityY);
                    } else {
                        handled = gestureCallback.onScrollEnd(ev);
                    }
                }
                // Every up or cancel ends with onUp, whichever branch ran.
                gestureCallback.onUp(ev);
                if (previousUpEvent != null)
                    previousUpEvent.recycle();
                // Kept for the next down's double-tap time check.
                previousUpEvent = currentUpEvent;
                velocityTracker.recycle();
                velocityTracker = null;
                isDoubleTapping = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (longPressFired)
                    break;
                // Measured from the last anchor, so finger movement left or up gives positive
                // values. The anchor moves after each scroll, so values are step deltas.
                float scrollX = downX - curX;
                float scrollY = downY - curY;
                if (isDoubleTapping) {
                    handled |= doubleTapListener.onDoubleTapEvent(ev);
                } else if (maybeTap) {
                    // Distance is from the original down, truncated to whole pixels. Example: with
                    // touch slop 8, the threshold is 64, so a move of (6, 6), giving 72, starts a
                    // scroll and cancels all three timers.
                    int deltaX = (int) (curX - currentDownEvent.getX());
                    int deltaY = (int) (curY - currentDownEvent.getY());
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);
                    if (distance > doubleTapSlopSquared) {
                        handled = gestureCallback.onScroll(currentDownEvent, ev, scrollX, scrollY);
                        downX = curX;
                        downY = curY;
                        maybeTap = false;
                        handler.removeMessages(3);
                        handler.removeMessages(1);
                        handler.removeMessages(2);
                    }
                    // Within 20 pixels the gesture still allows a double tap, even if it just
                    // began scrolling.
                    if (distance <= maxTapDistanceSquared)
                        break;
                    doubleTapAllowed = false;
                } else if ((Math.abs(scrollX) >= 1) || (Math.abs(scrollY) >= 1)) {
                    handled = gestureCallback.onScroll(currentDownEvent, ev, scrollX, scrollY);
                    downX = curX;
                    downY = curY;
                }
                break;
        }
        return handled;
    }

    /**
     * doubleTapAllowed still holds the earlier gesture's flag, because the check runs before the
     * new down resets it. Limits are 350 ms from first up to second down, and a down-to-down
     * distance strictly below doubleTapRangeSquared.
     */
    private boolean isDoubleTap(MotionEvent firstEvent, MotionEvent firstUp, MotionEvent secondDown) {
        if (!doubleTapAllowed)
            return false;
        if (secondDown.getEventTime() - firstUp.getEventTime() > 350L)
            return false;
        int x = (int) firstEvent.getX() - (int) secondDown.getX();
        int y = (int) firstEvent.getY() - (int) secondDown.getY();
        return (x * x) + (y * y) < doubleTapRangeSquared;
    }

    /**
     * Drops message 3 so a long press cannot start a double tap, then queues onLongPress. An up
     * before the task runs delivers it directly.
     */
    final void postLongPress() {
        handler.removeMessages(3);
        longPressFired = true;
        longPressDispatched = false;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                dispatchLongPress();
            }
        };
        EngineState.getListener().queueEvent(task);
    }

    final void dispatchLongPress() {
        if (!longPressDispatched) {
            gestureCallback.onLongPress(currentDownEvent);
            longPressDispatched = true;
        }
    }

    /**
     * Resets the once-only guard and queues onShowPress. An up arriving first delivers it through
     * the same guard.
     */
    final void postShowPress() {
        showPressed = true;
        tapConfirmed = false;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                dispatchTapConfirmed();
            }
        };
        EngineState.getListener().queueEvent(task);
    }

    final void dispatchTapConfirmed() {
        if (!tapConfirmed) {
            gestureCallback.onShowPress(currentDownEvent);
            tapConfirmed = true;
        }
    }

    /**
     * Confirms the single tap only if no finger is down when the queued task runs, using the down
     * event current at that moment.
     */
    final void postDoubleTapCheck() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (doubleTapListener != null && !isDown) {
                    doubleTapListener.onSingleTapConfirmed(currentDownEvent);
                }
            }
        };
        EngineState.getListener().queueEvent(task);
    }

}
