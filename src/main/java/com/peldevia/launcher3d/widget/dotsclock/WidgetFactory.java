/*
 * Builds a new DotsClock from the context and id on every call.
 */
package com.peldevia.launcher3d.widget.dotsclock;

import android.content.Context;

import com.galranor.C3DEngine.api.core.VObject3d;

public class WidgetFactory {
    public VObject3d getWidget(Context context, Integer id) {
        return new DotsClock(context, id);
    }
}
