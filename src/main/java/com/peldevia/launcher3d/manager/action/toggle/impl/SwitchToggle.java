/*
 * Generic switch for the toggle types the plugin service handles. onAttach asks ServiceBinder to
 * perform the toggle and marks the switch pending with alternate value 1. If that fails, it opens
 * the home screen for type 22000 or the matching settings page for other types. applyValue stores
 * the reported state and sets the alternate value and the type's icon. startListening replays the
 * stored value, and onIntent re-reads the global mobile_data setting for type 12000 only.
 */
package com.peldevia.launcher3d.manager.action.toggle.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.action.toggle.ToggleBase;
import com.peldevia.launcher3d.manager.bind.ServiceBinder;

/**
 * A switch whose state is kept by the toggle plugin service: a tap asks the service to switch it,
 * and the service reports the new value through applyValue. Without the service a tap opens the
 * system settings page of the switch.
 */
public class SwitchToggle extends ToggleBase {

    /**
     * The last state passed to applyValue; it starts at 0, so before any report the switch shows
     * off.
     */
    private int value;

    public SwitchToggle(int type) {
        super(type);
    }

    /**
     * Icon for each toggle type code; any type not listed gets the shutdown icon.
     */
    public static int getIconRes(int type) {
        switch (type) {
            case 12000:
                return R.drawable.icon_toggle_mobile_data;
            case 16000:
                return R.drawable.icon_toggle_airplane;
            case 18000:
                return R.drawable.icon_toggle_autorotate;
            case 19000:
                return R.drawable.icon_toggle_flash;
            case 20000:
                return R.drawable.icon_toggle_gps;
            case 21000:
                return R.drawable.icon_toggle_nfc;
            case 22000:
                return R.drawable.icon_toggle_home;
            case 23000:
                return R.drawable.icon_toggle_lock;
            case 24000:
                return R.drawable.icon_toggle_recent;
            case 25000:
                return R.drawable.icon_toggle_sync;
            default:
                return R.drawable.icon_toggle_shutdown;
        }
    }

    /**
     * Settings page to open when the service cannot handle the tap; types without a page here,
     * such as 19000, return null and the tap does nothing.
     */
    private String getSettingsAction() {
        switch (type) {
            case 12000:
                // For mobile data this is the data roaming page.
                return Settings.ACTION_DATA_ROAMING_SETTINGS;
            case 16000:
                return Settings.ACTION_AIRPLANE_MODE_SETTINGS;
            case 18000:
                return Settings.ACTION_DISPLAY_SETTINGS;
            case 20000:
                return Settings.ACTION_LOCATION_SOURCE_SETTINGS;
            case 21000:
                return Settings.ACTION_NFC_SETTINGS;
            case 25000:
                return Settings.ACTION_SYNC_SETTINGS;
            default:
                return null;
        }
    }

    @Override
    public void onAttach() {
        ServiceBinder binder = ServiceBinder.getInstance();
        // A true result means the service took the request, so only the pending value 1 is set
        // here and the icon is left unchanged.
        if (binder != null && binder.performToggle(type)) {
            setAlternateValue(1);
            return;
        }
        // Type 22000 without the service goes to the home screen through a CATEGORY_HOME intent.
        if (type == 22000) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EngineState.getContext().startActivity(home);
            return;
        }
        String action = getSettingsAction();
        if (action != null) {
            Intent intent = new Intent(action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A missing settings activity is ignored, and the switch state stays as it was.
            try {
                EngineState.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no settings page for it
            }
        }
    }

    @Override
    public void startListening() {
        super.startListening();
        // Redraws from the last reported value instead of asking the service.
        applyValue(value);
    }

    @Override
    public void onIntent(Intent intent) {
        if (type == 12000) {
            // Only mobile data reads a system value here, and a missing setting counts as 0, off;
            // other types wait for the service's report.
            applyValue(Settings.Global.getInt(EngineState.getContext().getContentResolver(), "mobile_data", 0));
        }
    }

    /** The switch's state: 0 off, anything else on. */
    public void applyValue(int value) {
        this.value = value;
        // For example, 1 and -1 both show on (2), while 0 shows off.
        setAlternateValue(value != 0 ? 2 : 0);
        setValue(getIconRes(type));
    }
}
