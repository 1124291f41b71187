package com.peldevia.launcher3d.plugin.themepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.peldevia.launcher3d.plugin.themepicker.utils.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the installed theme plugins (activities answering ACTION_THEMES) and reads what a plugin
 * offers: its icon list and its wallpapers.
 */
public class PluginLoader {

    public static final String ACTION_THEMES = "com.peldevia.launcher3d.themes";

    /**
     * Queries the plugins in the background and hands the list to the listener on the UI thread.
     */
    public static void register(Activity activity, AppsLoadListener listener) {
        new AppsQueryTask(activity.getPackageManager(), listener).executeOnExecutor(BackgroundTask.TASK_EXECUTOR);
    }

    /**
     * Starts reading one plugin's icon list. The returned task can be cancelled.
     */
    public static ThemeLoadTask load(Context context, String packageName, PluginCallback callback) {
        ThemeLoadTask task = new ThemeLoadTask(context, packageName, callback);
        task.executeOnExecutor(BackgroundTask.TASK_EXECUTOR);
        return task;
    }

    /**
     * Resource ids, in the plugin's own package, of the drawables named by its "wallpapers" string
     * array. Names that do not resolve are skipped; no array gives an empty list.
     */
    public static ArrayList getWallpaperResources(Context pluginContext) {
        ArrayList ids = new ArrayList();
        Resources res = pluginContext.getResources();
        String packageName = pluginContext.getPackageName();
        int arrayId = res.getIdentifier("wallpapers", "array", packageName);
        if (arrayId != 0) {
            String[] names = res.getStringArray(arrayId);
            for (String name : names) {
                int id = res.getIdentifier(name, "drawable", packageName);
                if (id != 0) {
                    ids.add(Integer.valueOf(id));
                }
            }
        }
        return ids;
    }

    private static class AppsQueryTask extends BackgroundTask {
        private final PackageManager packageManager;
        private final AppsLoadListener listener;

        AppsQueryTask(PackageManager packageManager, AppsLoadListener listener) {
            this.packageManager = packageManager;
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object... params) {
            List list = packageManager.queryIntentActivities(new Intent(ACTION_THEMES), 0);
            return list != null ? new ArrayList(list) : new ArrayList();
        }

        @Override
        protected void onPostExecute(Object result) {
            listener.showApps((List) result);
        }
    }
}
