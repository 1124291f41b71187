/*
 * Creates quick toggle icons by id through ThemeReloadHelper and taps each with LaunchTest.tap.
 * After each tap it checks the system setting behind the toggle and, for some toggles, the icon's
 * toggle view state. Wifi and bluetooth flip on or off, the ringer steps through its modes,
 * brightness moves up a step, and ids 12000 and 16000 only start a settings activity. Wifi and
 * bluetooth are read before their taps, so those asserts hold whichever state the device starts
 * in.
 */
package com.peldevia.launcher3d.shortcut.view.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.manager.layout.IconConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/** A tap on a quick toggle flips its setting and the icon shows the new state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ToggleTest {

    /** The toggle's icon as the edit menu makes it, bound to its toggle. */
    static ShortcutIcon3D toggle(int id) {
        // The cast assumes the id yields a ShortcutIcon3D. One frame is drawn before the icon is
        // returned, and the state checks read it after that frame.
        ShortcutIcon3D icon = (ShortcutIcon3D) ThemeReloadHelper.createElement(id, IconConfig.DisplayConfig, false);
        StartHome.drawFrame();
        return icon;
    }

    @Test
    public void togglesFlipTheirSettingAndShowIt() {
        Home home = StartHome.start(3).get();
        ShadowActivity shadow = shadowOf(home);

        WifiManager wifi = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ShortcutIcon3D wifiIcon = toggle(11000);
        boolean wasOn = wifi.isWifiEnabled();
        // In these checks state 2 means on and 0 means off: for example, wifi off shows 0 before
        // the tap and 2 after it.
        assertEquals(wasOn ? 2 : 0, wifiIcon.getToggleView().state);
        LaunchTest.tap(wifiIcon);
        assertEquals(!wasOn, wifi.isWifiEnabled());
        assertEquals(wasOn ? 0 : 2, wifiIcon.getToggleView().state);

        BluetoothManager bluetooth = (BluetoothManager) home.getSystemService(Context.BLUETOOTH_SERVICE);
        ShortcutIcon3D bluetoothIcon = toggle(13000);
        wasOn = bluetooth.getAdapter().isEnabled();
        LaunchTest.tap(bluetoothIcon);
        assertEquals(!wasOn, bluetooth.getAdapter().isEnabled());
        assertEquals(wasOn ? 0 : 2, bluetoothIcon.getToggleView().state);

        // The ringer goes normal, vibrate, silent, normal.
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        // The ringer is forced to normal first so two taps give a known result: normal to vibrate
        // to silent, with the silent icon at state 0.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ShortcutIcon3D volumeIcon = toggle(14000);
        LaunchTest.tap(volumeIcon);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        LaunchTest.tap(volumeIcon);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(0, volumeIcon.getToggleView().state);

        // Brightness steps from low to medium.
        ShortcutIcon3D brightnessIcon = toggle(15000);
        // Manual mode and a level of 30 are set before the tap, and the tap moves the stored level
        // from 30 to 102.
        Settings.System.putInt(home.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(home.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 30);
        LaunchTest.tap(brightnessIcon);
        assertEquals(102, Settings.System.getInt(home.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

        // Without the companion service, mobile data and the other switches open their settings page.
        LaunchTest.tap(toggle(12000));
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadow.getNextStartedActivity().getAction());
        LaunchTest.tap(toggle(16000));
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadow.getNextStartedActivity().getAction());
        // getNextStartedActivity takes intents off a queue, so null here shows that the wifi,
        // bluetooth, ringer and brightness taps started no activity.
        assertNull(shadow.getNextStartedActivity());
        // A second icon made for id 11000 uses the very same toggle view object as the first.
        assertTrue(wifiIcon.getToggleView() == toggle(11000).getToggleView());
    }
}
