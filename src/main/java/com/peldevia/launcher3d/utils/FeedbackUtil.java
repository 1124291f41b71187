/*
 * Starts a mail app with a subject naming the package and its version, and a body giving the
 * device model and Android release.
 */
package com.peldevia.launcher3d.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a mail to the developer with the app and device versions.
 */
public class FeedbackUtil {

    public static void sendFeedback(Context context) {
        String version = "";
        try {
            // If the lookup fails the subject carries no version.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // unknown
        }
        // A bare mailto: lets only mail apps answer, leaving the recipient to the user.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback " + context.getPackageName() + " " + version);
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + android.os.Build.MODEL + ", Android " + android.os.Build.VERSION.RELEASE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // With no mail app installed the call does nothing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no mail app
        }
    }
}
