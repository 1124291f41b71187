/*
 * Stand-in for the remote app-category service that plugin.classification asks (the real one is a
 * server that files package names under store categories). This one files each installed app from
 * its own data: the category the app declares (ApplicationInfo.category) or, failing that, the
 * app-category intents it answers (Intent.CATEGORY_APP_*). Apps with neither are not named.
 */
package com.peldevia.launcher3d.plugin.classification.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AppCategoryService {

    private static final String[][] INTENT_CATEGORIES = {
            {Intent.CATEGORY_APP_BROWSER, "Internet"},
            {Intent.CATEGORY_APP_EMAIL, "Communication"},
            {Intent.CATEGORY_APP_MESSAGING, "Communication"},
            {Intent.CATEGORY_APP_CONTACTS, "Communication"},
            {Intent.CATEGORY_APP_MUSIC, "Audio"},
            {Intent.CATEGORY_APP_GALLERY, "Images"},
            {Intent.CATEGORY_APP_MAPS, "Maps"},
            {Intent.CATEGORY_APP_CALENDAR, "Productivity"},
            {Intent.CATEGORY_APP_CALCULATOR, "Tools"},
            {Intent.CATEGORY_APP_FILES, "Tools"},
            {Intent.CATEGORY_APP_MARKET, "Tools"},
            {Intent.CATEGORY_APP_WEATHER, "Weather"},
            {Intent.CATEGORY_APP_FITNESS, "Health"},
    };

    /**
     * Category title per package, for the packages it can file.
     */
    public static Map<String, String> query(Context context, List<String> packageNames) {
        PackageManager pm = context.getPackageManager();
        HashSet<String> wanted = new HashSet<String>(packageNames);
        Map<String, String> result = new HashMap<String, String>();
        for (String[] entry : INTENT_CATEGORIES) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(entry[0]);
            List<ResolveInfo> answers = pm.queryIntentActivities(intent, 0);
            for (ResolveInfo info : answers) {
                String pkg = info.activityInfo.packageName;
                if (wanted.contains(pkg) && !result.containsKey(pkg)) {
                    result.put(pkg, entry[1]);
                }
            }
        }
        for (String pkg : packageNames) {
            try {
                String title = declaredTitle(pm.getApplicationInfo(pkg, 0).category);
                if (title != null) {
                    result.put(pkg, title);
                }
            } catch (PackageManager.NameNotFoundException e) {
                result.remove(pkg);
            }
        }
        return result;
    }

    private static String declaredTitle(int category) {
        switch (category) {
            case ApplicationInfo.CATEGORY_GAME:
                return "Games";
            case ApplicationInfo.CATEGORY_AUDIO:
                return "Audio";
            case ApplicationInfo.CATEGORY_VIDEO:
                return "Video";
            case ApplicationInfo.CATEGORY_IMAGE:
                return "Images";
            case ApplicationInfo.CATEGORY_SOCIAL:
                return "Social";
            case ApplicationInfo.CATEGORY_NEWS:
                return "News";
            case ApplicationInfo.CATEGORY_MAPS:
                return "Maps";
            case ApplicationInfo.CATEGORY_PRODUCTIVITY:
                return "Productivity";
            case ApplicationInfo.CATEGORY_ACCESSIBILITY:
                return "Accessibility";
            default:
                return null;
        }
    }
}
