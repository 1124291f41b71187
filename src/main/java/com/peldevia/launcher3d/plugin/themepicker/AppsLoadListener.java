package com.peldevia.launcher3d.plugin.themepicker;

import java.util.List;

/**
 * Receives the installed theme plugins found by PluginLoader.register, on the UI thread.
 */
public interface AppsLoadListener {

    public void showApps(List resolveInfos);
}
