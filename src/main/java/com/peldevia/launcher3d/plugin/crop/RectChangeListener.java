/*
 * Callback that CropRect invokes after each change to its edges or size.
 */
package com.peldevia.launcher3d.plugin.crop;

public interface RectChangeListener {
    void onRectChanged();
}
