/*
 * Talks to a separate package through an explicit component: startService and bindService both
 * target its NotifierService. The binding fills service and runs the optional onConnected
 * callback. setListener registers a receiver that forwards the five values of each ACTION_UPDATE
 * broadcast to an UnreadListener. service is null before the connection is made and after a
 * disconnect, so callers must check it.
 */
package com.peldevia.launcher3d.services;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.peldevia.launcher3d.services.notifier.INotifierService;
import com.peldevia.launcher3d.services.notifier.NotifierService;

/**
 * Connects to the notifier companion app: binds its service to read the values, and hears its
 * update broadcasts.
 */
public class NotifierClient {

    public static final String PACKAGE = "com.peldevia.launcher3d.services.notifier";
    /**
     * The full class name inside the companion package, used with PACKAGE to build the explicit
     * intent.
     */
    private static final String SERVICE = PACKAGE + ".NotifierService";

    public INotifierService service;
    private Runnable onConnected;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = INotifierService.Stub.asInterface(binder);
            if (onConnected != null) {
                // Runs on every connect, including a reconnect after the service restarts.
                onConnected.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private static Intent serviceIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PACKAGE, SERVICE));
        return intent;
    }

    public void setOnConnected(Context context, Runnable onConnected) {
        // Only stores the callback. Set it before bindService, because a connection that arrives
        // first finds no callback to run.
        this.onConnected = onConnected;
    }

    /** Hands every update broadcast of the companion to the listener. */
    public void setListener(Context context, final UnreadListener listener) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each missing extra reads as 0.
                listener.setLeftMargin(intent.getIntExtra(NotifierService.EXTRA_LEFT, 0));
                listener.setTopMargin(intent.getIntExtra(NotifierService.EXTRA_TOP, 0));
                listener.setRightMargin(intent.getIntExtra(NotifierService.EXTRA_RIGHT, 0));
                listener.setBottomMargin(intent.getIntExtra(NotifierService.EXTRA_BOTTOM, 0));
                listener.setSpacing(intent.getIntExtra(NotifierService.EXTRA_SPACING, 0));
            }
        }, new IntentFilter(NotifierService.ACTION_UPDATE), Context.RECEIVER_EXPORTED);
    }

    public void startService(Context context) {
        context.startService(serviceIntent());
    }

    public void bindService(Context context) {
        // BIND_AUTO_CREATE creates the service if needed and keeps it for as long as the binding
        // lasts.
        context.bindService(serviceIntent(), connection, Context.BIND_AUTO_CREATE);
    }
}
