/*
 * Creates and owns every toggle and finds the one an icon belongs to by comparing the icon's index
 * with each toggle's type code. Stored values are routed to toggles by key, and icon observers are
 * routed by code. Static helpers build the ToggleInfo entries that the action selector offers. The
 * two shared circle textures are uploaded lazily on first request and reused after that.
 */
package com.peldevia.launcher3d.manager.action.toggle;

import android.graphics.Bitmap;
import android.os.Build;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.shortcut.view.element.ShortcutIcon3D;
import com.peldevia.launcher3d.manager.action.ToggleInfo;
import com.peldevia.launcher3d.manager.action.toggle.impl.BluetoothToggle;
import com.peldevia.launcher3d.manager.action.toggle.impl.BrightnessToggle;
import com.peldevia.launcher3d.manager.action.toggle.impl.LegacyMobileDataToggle;
import com.peldevia.launcher3d.manager.action.toggle.impl.SwitchToggle;
import com.peldevia.launcher3d.manager.action.toggle.impl.VolumeToggle;
import com.peldevia.launcher3d.manager.action.toggle.impl.WifiToggle;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.services.ServiceKeys;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ToggleManager {

    /**
     * Codes come in this order: wifi, mobile data, bluetooth, volume, brightness; the selector
     * lists them the same way.
     */
    public static ArrayList createShortcutToggles() {
        ArrayList<ToggleInfo> list = new ArrayList();
        list.add(createToggleInfo(11000));
        list.add(createToggleInfo(12000));
        list.add(createToggleInfo(13000));
        list.add(createToggleInfo(14000));
        list.add(createToggleInfo(15000));
        return list;
    }

    /**
     * An unknown code gets only its action set, and name and icon resource are left unset.
     */
    public static ToggleInfo createToggleInfo(int actionName) {
        ToggleInfo action = new ToggleInfo();
        action.action = actionName;
        switch (actionName) {
            case 14000:// volume
                action.name = MathUtils.getString(R.string.text_toggle_volume);
                action.iconRes = R.drawable.icon_toggle_volume_on;
                break;
            case 11000:// wifi
                action.name = MathUtils.getString(R.string.text_toggle_wifi);
                action.iconRes = R.drawable.icon_toggle_wifi;
                break;
            case 15000:// brightness
                action.name = MathUtils.getString(R.string.text_toggle_brightness);
                action.iconRes = R.drawable.icon_toggle_bright_1;
                break;
            case 13000:// bluetooth
                action.name = MathUtils.getString(R.string.text_toggle_bluetooth);
                action.iconRes = R.drawable.icon_toggle_bluetooth;
                break;
            case 12000:// mobile data
                action.name = MathUtils.getString(R.string.text_toggle_mobile_data);
                action.iconRes = R.drawable.icon_toggle_mobile_data;
                break;
            default:
                break;
        }

        return action;
    }

    public SwitchToggle defaultToggle;
    public WifiToggle wifiToggle;
    public ToggleBase mobileDataToggle;
    public BluetoothToggle bluetoothToggle;
    public SwitchToggle toggle16000;
    public VolumeToggle volumeToggle;
    public BrightnessToggle brightnessToggle;
    public SwitchToggle toggle18000;
    public SwitchToggle toggle19000;
    public SwitchToggle toggle20000;
    public SwitchToggle toggle21000;
    public SwitchToggle toggle22000;
    public SwitchToggle toggle23000;
    public SwitchToggle toggle24000;
    public SwitchToggle toggle25000;
    public SwitchToggle toggle26000;
    /**
     * Built last in the constructor with a reference back to this manager, after every toggle
     * field is set.
     */
    public ToggleStateManager stateManager;
    /**
     * A texture id of 0 means the texture has not been uploaded yet; getOnIcon and getLoadingIcon
     * upload it on first use.
     */
    private TextureElement onIcon = new TextureElement(0, false);
    private TextureElement loadingIcon = new TextureElement(0, false);
    /**
     * Searched front to back by findToggle and refreshToggle; index 0 holds the wifi toggle, which
     * findToggle falls back to.
     */
    private ArrayList toggles;

    public ToggleManager() {
        toggles = new ArrayList();
        wifiToggle = new WifiToggle(11000);
        toggles.add(wifiToggle);

        // Below Lollipop, mobile data uses the legacy toggle; from Lollipop on it is a
        // SwitchToggle, which is the only kind dispatchValue can reach.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mobileDataToggle = new LegacyMobileDataToggle(12000);
        } else {
            mobileDataToggle = new SwitchToggle(12000);
        }

        toggles.add(mobileDataToggle);
        bluetoothToggle = new BluetoothToggle(13000);
        toggles.add(bluetoothToggle);
        volumeToggle = new VolumeToggle(14000);
        toggles.add(volumeToggle);
        brightnessToggle = new BrightnessToggle(15000);
        toggles.add(brightnessToggle);

        // The remaining codes are plain switch toggles, from 16000 and then 18000 through 26000 in
        // steps of 1000.
        toggle16000 = new SwitchToggle(16000);
        toggles.add(toggle16000);

        toggle18000 = new SwitchToggle(18000);
        toggles.add(toggle18000);

        toggle19000 = new SwitchToggle(19000);
        toggles.add(toggle19000);

        toggle20000 = new SwitchToggle(20000);
        toggles.add(toggle20000);

        toggle21000 = new SwitchToggle(21000);
        toggles.add(toggle21000);

        toggle22000 = new SwitchToggle(22000);
        toggles.add(toggle22000);

        toggle23000 = new SwitchToggle(23000);
        toggles.add(toggle23000);

        toggle24000 = new SwitchToggle(24000);
        toggles.add(toggle24000);

        toggle25000 = new SwitchToggle(25000);
        toggles.add(toggle25000);

        toggle26000 = new SwitchToggle(26000);
        toggles.add(toggle26000);

        stateManager = new ToggleStateManager(this);
    }

    /**
     * Only six named toggle keys and the mobile data key are routed; any other name is ignored.
     * For example, the 20000 key with value 1 calls toggle20000.applyValue(1). The mobile data key
     * takes effect only when that toggle is a SwitchToggle.
     */
    public void dispatchValue(String name, int value) {
        if (name.equals(ServiceKeys.TOGGLE_20000_KEY)) {
            toggle20000.applyValue(value);
        } else if (name.equals(ServiceKeys.TOGGLE_16000_KEY)) {
            toggle16000.applyValue(value);
        } else if (name.equals(ServiceKeys.TOGGLE_18000_KEY)) {
            toggle18000.applyValue(value);
        } else if (name.equals(ServiceKeys.TOGGLE_21000_KEY)) {
            toggle21000.applyValue(value);
        } else if (name.equals(ServiceKeys.TOGGLE_19000_KEY)) {
            toggle19000.applyValue(value);
        } else if (name.equals(ServiceKeys.TOGGLE_25000_KEY)) {
            toggle25000.applyValue(value);
        } else if (name.equals(ServiceKeys.MOBILE_DATA_KEY)
                && mobileDataToggle instanceof SwitchToggle) {
            ((SwitchToggle) mobileDataToggle).applyValue(value);
        }
    }

    public ArrayList getToggles() {
        return toggles;
    }

    /**
     * An icon whose index matches no toggle is attached to the wifi toggle through findToggle's
     * fallback.
     */
    public void addObserver(ShortcutIcon3D icon3d) {
        ToggleBase toggle = findToggle(icon3d.getIndex());
        toggle.addObserver(icon3d);
    }

    public void removeObserver(ShortcutIcon3D icon3d) {
        ToggleBase toggle = findToggle(icon3d.getIndex());
        toggle.removeObserver(icon3d);
    }

    /**
     * register and unregister are plain aliases for addObserver and removeObserver.
     */
    public void register(ShortcutIcon3D icon3d) {
        addObserver(icon3d);
    }

    public void unregister(ShortcutIcon3D icon3d) {
        removeObserver(icon3d);
    }

    // falls back to the first toggle when no type matches
    private ToggleBase findToggle(int index) {
        Iterator iterator = toggles.iterator();

        while (iterator.hasNext()) {
            ToggleBase toggle = (ToggleBase) iterator.next();
            if (toggle.type == index) {
                return toggle;
            }
        }

        return (ToggleBase) toggles.get(0);
    }

    /**
     * Calls onAttach on the first toggle whose type equals the code; unlike findToggle, an unknown
     * code does nothing.
     */
    public void refreshToggle(int type) {
        Iterator iterator = toggles.iterator();

        while (iterator.hasNext()) {
            ToggleBase toggle = (ToggleBase) iterator.next();
            if (toggle.type == type) {
                toggle.onAttach();
                return;
            }
        }
    }

    /**
     * The bitmap is loaded at the configured icon size, uploaded and then recycled at once. Later
     * calls return the uploaded texture without reloading while its id stays nonzero.
     */
    public TextureElement getOnIcon() {
        if (onIcon.id == 0) {
            Bitmap bin = MathUtils.loadBitmap(R.drawable.toggle_shortcut_circle, IconConfig.DisplayConfig.iconWidth,
                    IconConfig.DisplayConfig.iconHeight);
            EngineState.getRenderer().uploadTexture(onIcon, bin);
            bin.recycle();
        }

        return onIcon;
    }

    public TextureElement getLoadingIcon() {
        if (loadingIcon.id == 0) {
            Bitmap bin = MathUtils.loadBitmap(R.drawable.toggle_shortcut_circle_loading,
                    IconConfig.DisplayConfig.iconWidth, IconConfig.DisplayConfig.iconHeight);
            EngineState.getRenderer().uploadTexture(loadingIcon, bin);
            bin.recycle();
        }

        return loadingIcon;
    }

    /**
     * The default and active textures are the on and loading circles under other names.
     */
    public TextureElement getDefaultTexture() {
        return getOnIcon();
    }

    public TextureElement getActiveTexture() {
        return getLoadingIcon();
    }
}
