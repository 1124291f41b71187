/*
 * Bluetooth switch: onAttach flips the adapter, and onAttach, startListening and onIntent all map
 * an adapter state to an alternate value and then set the bluetooth icon. The mapping is 2 for on,
 * 1 while turning and 0 otherwise. The adapter is looked up afresh on each call, and on a device
 * without one onAttach returns without effect.
 */
package com.peldevia.launcher3d.manager.action.toggle.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.action.toggle.ToggleBase;

/**
 * Bluetooth on and off; the spinner shows while the adapter turns.
 */
public class BluetoothToggle extends ToggleBase {

    public BluetoothToggle(int type) {
        super(type);
    }

    /**
     * Null when the service or the adapter is missing.
     */
    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) EngineState.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    @Override
    public void onAttach() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            return;
        }
        try {
            // enable and disable return before the change completes, so the state read just after
            // may still show turning on or turning off.
            if (adapter.isEnabled()) {
                adapter.disable();
            } else {
                adapter.enable();
            }
        } catch (SecurityException e) {
            // no bluetooth permission
        }
        // Runs even when the switch threw SecurityException, so the icon matches the unchanged
        // state.
        update(adapter.getState());
    }

    @Override
    public void startListening() {
        super.startListening();
        BluetoothAdapter adapter = adapter();
        if (adapter != null) {
            update(adapter.getState());
        }
    }

    @Override
    public void onIntent(Intent intent) {
        BluetoothAdapter adapter = adapter();
        // A broadcast without the state extra counts as off; a null intent reads the adapter
        // directly.
        int state = intent != null ? intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
                : (adapter == null ? BluetoothAdapter.STATE_OFF : adapter.getState());
        update(state);
    }

    private void update(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_ON:
                setAlternateValue(2);
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
            case BluetoothAdapter.STATE_TURNING_OFF:
                setAlternateValue(1);
                break;
            // STATE_OFF and any unknown state give 0.
            default:
                setAlternateValue(0);
                break;
        }
        setValue(R.drawable.icon_toggle_bluetooth);
    }
}
