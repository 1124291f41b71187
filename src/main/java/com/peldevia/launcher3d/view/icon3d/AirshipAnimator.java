/*
 * Wraps the airship body and flag: pushes the scene state before its children draw and pops it
 * after, and while the widget is not paused, sets a random wind force and steps the flag cloth.
 */
package com.peldevia.launcher3d.view.icon3d;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.render.Container3d;

class AirshipAnimator extends Container3d {

    final AirshipWidget widget;

    AirshipAnimator(AirshipWidget widget) {
        super();
        this.widget = widget;
    }

    @Override
    public void onDrawStart() {
        EngineState.getScene().pushState();

        if (!widget.paused) {
            // wind is only created when the flag is enabled, so a flagless airship skips this
            // step.
            if (widget.wind != null) {
                // Set wind
                widget.wind.setForce((float) (Math.cos(1) * 2 - Math.random() * 2));
                widget.flagSimulation.update();
            }
        }

    }

    @Override
    public void onDrawEnd() {
        EngineState.getScene().popState();
    }
}
