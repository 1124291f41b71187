package com.peldevia.launcher3d.manager.action;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.manager.ManagerRegistry;

/**
 * Desktop swipe gestures. A press on the empty desktop starts tracking; every touch event then
 * passes through onTouchEvent, and a vertical swipe released past the threshold runs its action:
 * down expands the notification bar, up opens the app drawer. Anything that takes the touch
 * over cancels the tracking.
 */
public class ActionDispatcher {

    private static boolean tracking;
    private static float downX, downY, lastX, lastY;

    public static void dispatchDown(MotionEvent event) {
        tracking = true;
        downX = lastX = event.getRawX();
        downY = lastY = event.getRawY();
    }

    public static void dispatch(MotionEvent event) {
        dispatchDown(event);
    }

    public static void dispatchHover(MotionEvent event) {
        if (tracking) {
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
    }

    public static void onTouchEvent(MotionEvent event) {
        if (!tracking) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dispatchHover(event);
                break;
            case MotionEvent.ACTION_UP:
                dispatchHover(event);
                tracking = false;
                float dx = lastX - downX;
                float dy = lastY - downY;
                if (Math.abs(dy) > ScreenLayout.screenHeight / 6f && Math.abs(dy) > Math.abs(dx) * 2) {
                    dispatch(dy > 0 ? ActionManager.ACTION_EXPAND_NOTIFICATIONS : ActionManager.ACTION_APP_DRAWER);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                tracking = false;
                break;
            default:
                break;
        }
    }

    public static void dispatch(int code) {
        ManagerRegistry.actionManager.perform(code);
    }

    public static void cancel() {
        tracking = false;
    }

    public static void reset() {
        cancel();
    }
}
