/*
 * Narrows the plugin list to those that ship wallpapers, then lets IconPickerActivity build the
 * pages and the menu. It supplies a WallpaperPicker as the pager adapter and an AppListAdapter as
 * the menu adapter.
 */
package com.peldevia.launcher3d.plugin.themepicker.wallpaper;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.support.v4.view.PagerAdapter;

import com.peldevia.launcher3d.plugin.themepicker.AppListAdapter;
import com.peldevia.launcher3d.plugin.themepicker.IconPickerActivity;
import com.peldevia.launcher3d.plugin.themepicker.PluginLoader;
import com.peldevia.launcher3d.plugin.themepicker.WallpaperPicker;

import java.util.Iterator;
import java.util.List;

/**
 * Wallpaper picker: page 0 lists the gallery apps, each further page the wallpapers of one theme
 * plugin. Menu row n is page n.
 */
public class WallpaperPickerActivity extends IconPickerActivity {

    @Override
    public void showApps(List resolveInfos) {
        // Only plugins that bring wallpapers get a page.
        Iterator it = resolveInfos.iterator();
        while (it.hasNext()) {
            ResolveInfo info = (ResolveInfo) it.next();
            // Each plugin is opened through its own package context. A package that cannot be
            // opened, or that throws while its list is read, is removed as well.
            try {
                Context pluginContext = createPackageContext(info.activityInfo.packageName, Context.CONTEXT_IGNORE_SECURITY);
                if (PluginLoader.getWallpaperResources(pluginContext).isEmpty()) {
                    it.remove();
                }
            } catch (Exception e) {
                it.remove();
            }
        }
        // Iterator.remove changed the list passed in, so the base class receives the filtered
        // list.
        super.showApps(resolveInfos);
    }

    @Override
    protected PagerAdapter createPagerAdapter(List resolveInfos) {
        return new WallpaperPicker(getSupportFragmentManager(), resolveInfos, this);
    }

    @Override
    protected AppListAdapter createMenuAdapter(List resolveInfos) {
        return new AppListAdapter(this, resolveInfos, getPackageManager(), true);
    }
}
