/*
 * Moves the whole airship up and down on each unpaused frame, taking y from the widget's shared
 * frame counter and then advancing it.
 */
package com.peldevia.launcher3d.view.icon3d;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;

class AirshipBobber extends Container3d {

    final AirshipWidget widget;

    AirshipBobber(AirshipWidget widget) {
        super();
        this.widget = widget;
    }

    private double radiansPerDegree = Math.PI / 180;

    @Override
    public void onDrawStart() {

        if (!widget.paused) {
            // One degree per frame with amplitude 50*scaleY: frame 90 puts the top at 50*scaleY,
            // and a full bob takes 360 frames.
            this.position().y = (float) Math.sin(radiansPerDegree * widget.frame) * 50 * ScreenLayout.scaleY;
            widget.frame++;
        }

    }
}
