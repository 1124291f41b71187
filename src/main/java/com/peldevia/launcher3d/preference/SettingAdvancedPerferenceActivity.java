/*
 * Shows the advanced preference screen from R.xml.preferences_advanced and wires two of its
 * entries. The "memory_pemanent" checkbox starts from SettingsStore and hands each change to
 * MemoryPermanentController. A click on "restart_shell" asks the Home instance to restart.
 * scheduleLaunch posts the start to the engine's listener, so it runs later from that queue.
 */
package com.peldevia.launcher3d.preference;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.controller.MemoryPermanentController;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

public class SettingAdvancedPerferenceActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

    public static void scheduleLaunch(){
        Runnable launch = new Runnable() {
            @Override
            public void run() {
                Intent intent =new Intent();
                intent.setClass(EngineState.getContext(), SettingAdvancedPerferenceActivity.class);
                // Home.getInstance() is read when the runnable runs, not when it is posted.
                Home.getInstance().startActivity(intent);
            }
        };

        EngineState.getListener().post(launch);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_advanced);

        // The key must match the XML entry exactly as spelled, or findPreference returns null and
        // the next line throws.
        CheckBoxPreference memoryPermanent = (CheckBoxPreference)findPreference("memory_pemanent");
        // Shows the stored setting rather than whatever value the preference itself holds.
        memoryPermanent.setChecked(SettingsStore.isMemoryPermanent());
        memoryPermanent.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                MemoryPermanentController.setMemoryPermanent(SettingAdvancedPerferenceActivity.this, (Boolean)newValue);
                // Returning true accepts the new value, so the checkbox changes.
                return true;
            }
        });

        findPreference("restart_shell").setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if ("restart_shell".equals(preference.getKey())) {
            restartShell();
        }
        // Reports every click as handled, whatever its key.
        return true;
    }

    public void restartShell() {
        // With no Home instance the click does nothing.
        if (Home.getInstance() != null) {
            Home.getInstance().restart(100);
        }
    }
}
