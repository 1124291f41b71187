/*
 * Mobile data switch that flips and reads the setting by reflection on ConnectivityManager. It
 * shows alternate value 2 when on and 0 when off, with a fixed icon. Every path ends in update, so
 * the icon reflects whatever isEnabled reads after the attempt.
 */
package com.peldevia.launcher3d.manager.action.toggle.impl;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.action.toggle.ToggleBase;

import java.lang.reflect.Method;

/**
 * Mobile data before Lollipop, switched through ConnectivityManager's hidden
 * getMobileDataEnabled/setMobileDataEnabled.
 */
public class LegacyMobileDataToggle extends ToggleBase {

    public LegacyMobileDataToggle(int type) {
        super(type);
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) EngineState.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Any reflection failure reads as off, so on a device without the hidden method the toggle
     * always shows 0.
     */
    private boolean isEnabled() {
        try {
            Method get = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            get.setAccessible(true);
            return (Boolean) get.invoke(connectivity());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onAttach() {
        try {
            Method set = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            set.setAccessible(true);
            // Writes the opposite of the current reading; when reading fails, this tries to turn
            // data on.
            set.invoke(connectivity(), !isEnabled());
        } catch (Exception e) {
            // not available on this device
        }
        // Rereads after the attempt, so a failed write leaves the icon as it was.
        update();
    }

    @Override
    public void startListening() {
        super.startListening();
        update();
    }

    @Override
    public void onIntent(Intent intent) {
        update();
    }

    private void update() {
        setAlternateValue(isEnabled() ? 2 : 0);
        setValue(R.drawable.icon_toggle_mobile_data);
    }
}
