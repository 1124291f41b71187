/*
 * Starts an installed app's launch activity, reporting failure instead of throwing.
 */
package com.peldevia.launcher3d.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class AppLauncher {

    /** Starts the package's launch activity; returns false when it has none. */
    public static boolean launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // The context need not be an activity, so the start asks for a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
