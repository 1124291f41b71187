/*
 * Work to run once an AlarmInterface connection is available.
 */
package com.peldevia.launcher3d.widget.alarm.service;

import android.os.RemoteException;

public interface AlarmConnectedCallback {
    void onConnected(AlarmInterface connection) throws RemoteException;
}
