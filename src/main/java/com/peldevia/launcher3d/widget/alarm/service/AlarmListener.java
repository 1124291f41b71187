/*
 * In-process receiver of the alarm events that AlarmCallBackRelay hands on.
 */
package com.peldevia.launcher3d.widget.alarm.service;

public interface AlarmListener {
    void onAlarm(int id, byte[] data);
}
