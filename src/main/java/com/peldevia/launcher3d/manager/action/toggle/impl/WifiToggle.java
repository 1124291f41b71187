/*
 * Switches wifi on or off when the toggle is attached, and mirrors the radio's state in the
 * toggle's alternate value under one fixed drawable. onAttach, startListening and onIntent all end
 * in update, which maps the state to 2, 1 or 0.
 */
package com.peldevia.launcher3d.manager.action.toggle.impl;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.action.toggle.ToggleBase;

/**
 * Wifi on and off. While the radio changes state the icon shows the spinner.
 */
public class WifiToggle extends ToggleBase {

    public WifiToggle(int type) {
        super(type);
    }

    private WifiManager wifi() {
        return (WifiManager) EngineState.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void onAttach() {
        WifiManager wifi = wifi();
        if (wifi == null) {
            return;
        }
        // Only a radio already enabled or enabling is switched off; disabled, disabling and
        // unknown states all ask for enabling.
        boolean enable = wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLED
                && wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLING;
        wifi.setWifiEnabled(enable);
        // The state is read back rather than assumed from the request; a state still in transition
        // maps to alternate value 1.
        update(wifi.getWifiState());
    }

    @Override
    public void startListening() {
        super.startListening();
        WifiManager wifi = wifi();
        if (wifi != null) {
            update(wifi.getWifiState());
        }
    }

    @Override
    public void onIntent(Intent intent) {
        // A broadcast missing the state extra counts as unknown, which update shows as 0.
        int state = intent == null ? wifi().getWifiState()
                : intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        update(state);
    }

    private void update(int state) {
        switch (state) {
            case WifiManager.WIFI_STATE_ENABLED:
                setAlternateValue(2);
                break;
            case WifiManager.WIFI_STATE_ENABLING:
            case WifiManager.WIFI_STATE_DISABLING:
                setAlternateValue(1);
                break;
            default:
                setAlternateValue(0);
                break;
        }
        setValue(R.drawable.icon_toggle_wifi);
    }
}
