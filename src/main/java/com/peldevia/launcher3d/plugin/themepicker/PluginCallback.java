package com.peldevia.launcher3d.plugin.themepicker;

import java.util.List;

/**
 * Result of PluginLoader.load, delivered on the loader's background thread.
 */
public interface PluginCallback {

    public void onLoaded(List iconIds, String title, String url);
}
