/*
 * Sets static references in the widget classes and caches back to null and WidgetFlags.initialized
 * to false, so code running afterwards finds none of the earlier instances, context, scene or
 * renders.
 */
package com.peldevia.launcher3d.widget.alarm;

import com.peldevia.launcher3d.widget.alarm.cache.SceneHolder;
import com.peldevia.launcher3d.widget.alarm.cache.RenderCache;

public class StaticStateReset {
    public static void resetStaticState() {
        SharedWidgetState.instance = null;
        SharedWidgetState.context = null;
        SceneHolder.scene = null;
        WidgetFlags.initialized = false;
        WidgetCache.instance = null;
        AlarmWidget.instance = null;
        RenderCache.current = null;
        RenderCache.previous = null;
    }
}
