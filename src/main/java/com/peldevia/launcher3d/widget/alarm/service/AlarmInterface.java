/*
 * Binder interface to the alarm service. It adds or removes AlarmCallBack receivers and offers
 * setEnabled, start and stop. It also has setAlarm, whose eight arguments are matched by position.
 */
package com.peldevia.launcher3d.widget.alarm.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface AlarmInterface extends IInterface {
    void registerCallBack(AlarmCallBack callback) throws RemoteException;

    void unregisterCallBack(AlarmCallBack callback) throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    void start() throws RemoteException;

    void setAlarm(int position, boolean enable, int hour, int min, int sec, boolean onlyOnce, String name, String time) throws RemoteException;

    void stop() throws RemoteException;
}
