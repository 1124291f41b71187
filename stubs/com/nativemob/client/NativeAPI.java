/*
 * Stand-in for the NativeMob ad/analytics SDK (com.nativemob.client), which is not available.
 * setup records the application; startSDK marks the SDK started. Nothing is shown or sent.
 */
package com.nativemob.client;

import android.content.Context;

public class NativeAPI {

    private static Context context;
    private static boolean started;

    public static void setup(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void startSDK(Context ctx) {
        if (context == null) {
            setup(ctx);
        }
        started = true;
    }

}
