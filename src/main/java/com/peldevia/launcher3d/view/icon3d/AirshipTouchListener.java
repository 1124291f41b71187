/*
 * Mouse listener on a target object that sends each click to the widget's onAirshipTouched, which
 * does nothing unless a subclass overrides it.
 */
package com.peldevia.launcher3d.view.icon3d;

import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;

class AirshipTouchListener extends MouseListener {

    final AirshipWidget widget;

    AirshipTouchListener(AirshipWidget widget, SceneObject target) {
        super(target);
        this.widget = widget;
    }

    @Override
    public void onClick(MotionEvent event) {
        widget.onAirshipTouched();
    }
}
