/*
 * Binder interface for alarm events, each carrying an int and a byte array.
 */
package com.peldevia.launcher3d.widget.alarm.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface AlarmCallBack extends IInterface {
    void onAlarm(int id, byte[] data) throws RemoteException;
}
