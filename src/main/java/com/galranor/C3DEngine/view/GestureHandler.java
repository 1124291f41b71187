/*
 * Runs TouchGestureDetector's delayed gesture steps. Each message code calls the matching post
 * method on the detector, on the thread of the handler's looper.
 */
package com.galranor.C3DEngine.view;

import android.os.Handler;
import android.os.Message;

/**
 * Timer messages of TouchGestureDetector: 1 show-press, 2 long-press, 3 end of the double-tap
 * window.
 */
class GestureHandler extends Handler {

    private final TouchGestureDetector detector;

    /**
     * Uses the looper of the thread that creates it.
     */
    GestureHandler(TouchGestureDetector detector) {
        super();
        this.detector = detector;
    }

    GestureHandler(TouchGestureDetector detector, Handler handler) {
        // Delivers on the given handler's looper instead.
        super(handler.getLooper());
        this.detector = detector;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                detector.postShowPress();
                break;
            case 2:
                detector.postLongPress();
                break;
            case 3:
                detector.postDoubleTapCheck();
                break;
            default:
                // Any other code is an error.
                throw new RuntimeException("Unknown message " + msg);
        }
    }
}
