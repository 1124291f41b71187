/*
 * Stand-in for the NativeMob SDK's crash reporter (com.nativemob.client.helper), which is not
 * available. report() installs an uncaught-exception handler that logs the crash and then hands
 * it on to the handler that was there before.
 */
package com.nativemob.client.helper;

import android.content.Context;
import android.util.Log;

public class CrashReporter {

    private static boolean installed;

    public static void report(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final String tag = context.getPackageName();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e(tag, "Crash in " + thread.getName(), error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
