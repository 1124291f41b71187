/*
 * Builds the list a theme picker shows. The launcher's own package comes first under the
 * system-theme title, then one ThemeInfo for each other package with an activity that answers the
 * themes intent action.
 */
package com.peldevia.launcher3d.theme.inside;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.peldevia.launcher3d.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The themes to choose from: the built-in one first, then every installed theme package.
 */
public class ThemeListsManager {

    public static class ThemeInfo {
        public String packagename;
        public String name;

        ThemeInfo(String packagename, String name) {
            this.packagename = packagename;
            this.name = name;
        }
    }

    private final Context context;

    public ThemeListsManager(Context context) {
        this.context = context;
    }

    public ArrayList refreshThemeList() {
        ArrayList themes = new ArrayList();
        themes.add(new ThemeInfo(context.getPackageName(), context.getString(R.string.theme_picker_system)));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> found = packageManager.queryIntentActivities(new Intent("com.peldevia.launcher3d.themes"), 0);
        // Seeded with the launcher's package, so its own activity is never listed twice. A package
        // with several matching activities appears once, under the label of the first one found.
        ArrayList seen = new ArrayList();
        seen.add(context.getPackageName());
        for (ResolveInfo info : found) {
            String packageName = info.activityInfo.packageName;
            if (!seen.contains(packageName)) {
                seen.add(packageName);
                themes.add(new ThemeInfo(packageName, info.loadLabel(packageManager).toString()));
            }
        }
        return themes;
    }
}
