/*
 * Forwards system state changes to the toggles held by the given ToggleManager. The constructor
 * registers one broadcast receiver for wifi, bluetooth and ringer changes, and two content
 * observers: one for brightness level and mode, one for the global mobile_data setting. Creating
 * an instance therefore starts listening at once. The receiver routes each broadcast to the
 * onIntent method of the matching toggle.
 */
package com.peldevia.launcher3d.manager.action.toggle;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.galranor.C3DEngine.EngineState;

/**
 * Watches the system for changes of the toggled settings and hands them to the matching toggle:
 * wifi, bluetooth and ringer broadcasts, and the brightness and mobile data settings.
 */
public class ToggleStateManager {

    public final ToggleManager toggleManager;
    private final BrightnessObserver brightnessObserver;
    private final MobileDataObserver mobileDataObserver;

    /**
     * Dispatches by intent action; an action other than these three is ignored, and the filter
     * admits only these three.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                toggleManager.wifiToggle.onIntent(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                toggleManager.bluetoothToggle.onIntent(intent);
            } else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
                toggleManager.volumeToggle.onIntent(intent);
            }
        }
    };

    public ToggleStateManager(ToggleManager toggleManager) {
        this.toggleManager = toggleManager;
        // The observers get a main-looper handler, so their change callbacks run on the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        brightnessObserver = new BrightnessObserver(this, handler);
        mobileDataObserver = new MobileDataObserver(this, handler);

        // Registers against the engine context, which must already be set when this constructor
        // runs.
        Context context = EngineState.getContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
        // Both brightness uris share one observer, so a change of level and a change of auto mode
        // reach the same callback.
        context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, brightnessObserver);
        context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), false, brightnessObserver);
        // "mobile_data" is read as a global setting; SwitchToggle reads the same key when it gets
        // an intent for type 12000.
        context.getContentResolver().registerContentObserver(
                Settings.Global.getUriFor("mobile_data"), false, mobileDataObserver);
    }
}
