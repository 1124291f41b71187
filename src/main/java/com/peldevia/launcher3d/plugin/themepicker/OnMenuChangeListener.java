package com.peldevia.launcher3d.plugin.themepicker;

/**
 * Listener for menu state changes.
 * 
 */
public interface OnMenuChangeListener {

    /**
     * No arguments are passed, so listeners are not given the new state.
     */
    public void onMenuChanged();

}
