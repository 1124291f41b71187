/*
 * Receives alarm events over binder and passes each one to its connection's alarmListener, or
 * drops it when no listener is set.
 */
package com.peldevia.launcher3d.widget.alarm.service;

class AlarmCallBackRelay extends AlarmCallBackStub {
    final AlarmServiceConnection client;

    AlarmCallBackRelay(AlarmServiceConnection client) {
        this.client = client;
    }

    @Override
    public void onAlarm(int id, byte[] data) {
        if (client.alarmListener != null) {
            client.alarmListener.onAlarm(id, data);
        }
    }
}
