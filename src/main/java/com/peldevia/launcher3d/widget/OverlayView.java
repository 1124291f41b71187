package com.peldevia.launcher3d.widget;

import android.content.Context;
import android.view.View;

/**
 * A see-through Android view laid over the 3D surface while a page shows Android content; its
 * touches go to the given listener.
 */
public class OverlayView extends View {

    public OverlayView(Context context, View.OnTouchListener listener) {
        super(context);
        this.setOnTouchListener(listener);
    }
}
