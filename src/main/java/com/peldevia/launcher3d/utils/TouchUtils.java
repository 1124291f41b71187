/*
 * Hands a touch event to MathUtils.toScenePoint and returns its result.
 */
package com.peldevia.launcher3d.utils;

import android.view.MotionEvent;

public class TouchUtils {

    public static float[] toScenePoint(MotionEvent event) {
        return MathUtils.toScenePoint(event);
    }
}
