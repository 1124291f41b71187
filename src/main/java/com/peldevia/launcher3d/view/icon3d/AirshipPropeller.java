/*
 * Propeller mesh that turns 25 degrees about z on every frame drawn while the widget is not
 * paused, so one turn takes 14.4 frames.
 */
package com.peldevia.launcher3d.view.icon3d;

import com.galranor.C3DEngine.render.GridMesh;

class AirshipPropeller extends GridMesh {

    final AirshipWidget widget;

    AirshipPropeller(AirshipWidget widget, float width, float height) {
        super(width, height);
        this.widget = widget;
    }

    @Override
    public void onDrawStart() {
        if(!widget.paused) {
            rotation().z += 25;
        }
    }
}
