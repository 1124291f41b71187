/*
 * Callback interface whose single method, onComplete, signals that work has finished.
 */
package com.peldevia.launcher3d.plugin.themepicker.icondesigner;

public interface IconDesignerCallback {
    public void onComplete();
}
