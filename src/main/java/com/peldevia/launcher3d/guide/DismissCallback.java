package com.peldevia.launcher3d.guide;

/** Callback invoked when the PopupOverlay is dismissed. */
public class DismissCallback {
    /**
     * Does nothing by default; subclasses override it.
     */
    public void onDismiss() {}
}
