/*
 * Lets a caller react when the clock settings panel is shown or hidden.
 */
package com.peldevia.launcher3d.widget.dotsclock.view;

public interface DotsClockListener {
    void onShow();

    void onHide();
}
