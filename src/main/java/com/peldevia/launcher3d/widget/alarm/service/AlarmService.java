/*
 * Runs alarms inside a bound service whose binder stub, returned by onBind, lets clients register
 * callbacks, store alarms by position and switch the service as a whole on or off. Each alarm is
 * armed as a Runnable posted on a main-looper Handler, but only while started, the service-wide
 * enabled flag and the alarm's own flag are all true. Any change to these flags re-arms every
 * alarm through rescheduleAll. The map and the flags are guarded by synchronizing on the map, and
 * callbacks are notified only after that lock is released.
 */
package com.peldevia.launcher3d.widget.alarm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.SparseArray;

import java.util.Calendar;

/**
 * The in-shell alarm service bound by AlarmServiceConnection (action
 * AlarmServiceConnection.serviceAction). Alarms are kept by position; when one is due every
 * registered callback gets onAlarm(position, name bytes).
 */
public class AlarmService extends Service {

    static class Alarm {
        boolean enable;
        int hour;
        int min;
        int sec;
        boolean onlyOnce;
        String name;
        String time;
        Runnable task;
    }

    private final RemoteCallbackList<AlarmCallBack> callbacks = new RemoteCallbackList<AlarmCallBack>();
    private final SparseArray<Alarm> alarms = new SparseArray<Alarm>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * enabled starts true but started starts false, so no alarm is posted until start() is called.
     */
    private boolean enabled = true;
    private boolean started;

    private final AlarmInterfaceStub binder = new AlarmInterfaceStub() {
        @Override
        public void registerCallBack(AlarmCallBack callback) {
            if (callback != null) {
                callbacks.register(callback);
            }
        }

        @Override
        public void unregisterCallBack(AlarmCallBack callback) {
            if (callback != null) {
                callbacks.unregister(callback);
            }
        }

        @Override
        public void setEnabled(boolean enable) {
            synchronized (alarms) {
                enabled = enable;
                rescheduleAll();
            }
        }

        @Override
        public void start() {
            synchronized (alarms) {
                started = true;
                rescheduleAll();
            }
        }

        // The Alarm object at a position is reused, so that schedule can still find and cancel the
        // Runnable already posted for it; a fresh object would leave the old post running.
        @Override
        public void setAlarm(int position, boolean enable, int hour, int min, int sec, boolean onlyOnce, String name, String time) {
            synchronized (alarms) {
                Alarm alarm = alarms.get(position);
                if (alarm == null) {
                    alarm = new Alarm();
                    alarms.put(position, alarm);
                }
                alarm.enable = enable;
                alarm.hour = hour;
                alarm.min = min;
                alarm.sec = sec;
                alarm.onlyOnce = onlyOnce;
                alarm.name = name;
                alarm.time = time;
                schedule(position, alarm);
            }
        }

        @Override
        public void stop() {
            synchronized (alarms) {
                started = false;
                rescheduleAll();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        synchronized (alarms) {
            started = false;
            rescheduleAll();
        }
        // Runs after every pending task has been cancelled above, and drops all registered
        // callbacks.
        callbacks.kill();
        super.onDestroy();
    }

    /**
     * Callers must hold the lock on alarms, and each caller here does.
     */
    private void rescheduleAll() {
        for (int i = 0; i < alarms.size(); i++) {
            schedule(alarms.keyAt(i), alarms.valueAt(i));
        }
    }

    private void schedule(final int position, final Alarm alarm) {
        // The pending post is cancelled first, so rescheduling never leaves two posts for one
        // alarm.
        if (alarm.task != null) {
            handler.removeCallbacks(alarm.task);
            alarm.task = null;
        }
        if (!started || !enabled || !alarm.enable) {
            return;
        }
        alarm.task = new Runnable() {
            @Override
            public void run() {
                synchronized (alarms) {
                    // A one-shot alarm disables itself, so a later rescheduleAll will not re-arm
                    // it; a repeating alarm re-arms itself for its next occurrence before the
                    // callbacks run.
                    alarm.task = null;
                    if (alarm.onlyOnce) {
                        alarm.enable = false;
                    } else {
                        schedule(position, alarm);
                    }
                }
                // Called outside the lock, so that callback calls never run while the map is held.
                notifyAlarm(position, alarm);
            }
        };
        handler.postDelayed(alarm.task, delayUntil(alarm.hour, alarm.min, alarm.sec));
    }

    /** Milliseconds from now until the next hour:min:sec of the day. */
    static long delayUntil(int hour, int min, int sec) {
        Calendar now = Calendar.getInstance();
        Calendar due = (Calendar) now.clone();
        due.set(Calendar.HOUR_OF_DAY, hour);
        due.set(Calendar.MINUTE, min);
        due.set(Calendar.SECOND, sec);
        due.set(Calendar.MILLISECOND, 0);
        // A due time equal to or before now moves to the next day. For example, at 08:30:00.500 a
        // setting of 07:00:00 gives 07:00 tomorrow, about 22.5 hours later, and 08:30:00 also
        // rolls over because its milliseconds are cleared.
        if (!due.after(now)) {
            due.add(Calendar.DAY_OF_MONTH, 1);
        }
        return due.getTimeInMillis() - now.getTimeInMillis();
    }

    private void notifyAlarm(int position, Alarm alarm) {
        // The name is sent as bytes in the platform default charset; a null name gives a null
        // payload.
        byte[] payload = alarm.name == null ? null : alarm.name.getBytes();
        // beginBroadcast and finishBroadcast must be paired. A RemoteException from one callback
        // is only logged, so the remaining callbacks are still notified.
        int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                callbacks.getBroadcastItem(i).onAlarm(position, payload);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }
}
