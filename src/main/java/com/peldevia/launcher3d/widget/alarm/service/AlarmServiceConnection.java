/*
 * Client-side manager for the binding to the alarm service. bind starts an asynchronous
 * bindService. onServiceConnected then wraps the binder, registers the relay so events reach
 * alarmListener, and runs the work queued by runWhenConnected in order. The service reference and
 * the queue are only touched under the lock on this object, and unbind or a disconnect drops the
 * reference.
 */
package com.peldevia.launcher3d.widget.alarm.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class AlarmServiceConnection implements ServiceConnection {
    public static String serviceAction = "com.peldevia.launcher3d.widget.alarm.inshell.service";

    private Context context;

    /**
     * Work waiting for a connection, run first in, first out.
     */
    private List pendingCallbacks = new ArrayList();
    private AlarmInterface alarmService;
    /**
     * Created once per connection object, so unbind removes the same binder that
     * onServiceConnected registered.
     */
    private AlarmCallBackRelay callback;
    /**
     * Points at the most recently constructed connection.
     */
    public static AlarmServiceConnection instance;

    AlarmListener alarmListener;

    public AlarmServiceConnection(Context context) {
        this.context = context;
        instance = this;
        callback = new AlarmCallBackRelay(this);
    }

    public void setAlarmListener(AlarmListener listener) {
        this.alarmListener = listener;
    }

    public void bind() {
        Intent intent = new Intent(serviceAction);
        intent.setPackage(context.getPackageName());
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unregisters the callback when connected and always releases the binding. Exceptions from
     * unregistering or unbinding are printed and not rethrown.
     */
    public void unbind() {
        synchronized (this) {
            if (alarmService != null) {
                try {
                    alarmService.unregisterCallBack(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                alarmService = null;
            }
            try {
                context.unbindService(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Here callback is the parameter, not the relay field. When connected, it runs at once on the
     * caller's thread while the lock is held. Otherwise it is queued and bind is called again,
     * once for each queued call.
     */
    public void runWhenConnected(AlarmConnectedCallback callback) {
        synchronized (this) {
            if (alarmService != null) {
                try {
                    callback.onConnected(alarmService);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            }
            pendingCallbacks.add(callback);
            bind();
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (this) {
            alarmService = AlarmInterfaceStub.asInterface(iBinder);
            try {
                alarmService.registerCallBack(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            try {
                // A RemoteException from one queued callback ends the loop. That callback is
                // already removed, and the rest stay queued until the next connection.
                while (!pendingCallbacks.isEmpty()) {
                    AlarmConnectedCallback cb = (AlarmConnectedCallback) pendingCallbacks.remove(0);
                    cb.onConnected(alarmService);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        synchronized (this) {
            alarmService = null;
            // Queued work is dropped on disconnect; the relay is registered again if
            // onServiceConnected fires once more.
            pendingCallbacks.clear();
        }
    }
}
