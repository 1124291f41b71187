/*
 * Lets the user pick a screen scale with a slider, or the default scale with a checkbox, and shows
 * the effect in a screen preview. The slider counts in tenths, between minScale and maxScale times
 * ten, and its value divided by ten drives the preview. onShow records the stored scale. onHide
 * saves a new one only when it differs, storing 0 when the default box is checked, then clears the
 * icon cache and asks Home to reload.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.ui.widget.CheckBox2;
import com.galranor.C3DEngine.ui.widget.LayerPanel;
import com.galranor.C3DEngine.ui.widget.OnCheckedChangeListener;
import com.galranor.C3DEngine.ui.widget.PercentLabel;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.preference.preview.ScreenPreview;

/**
 * 屏幕缩放设置页面.
 */
public class ScreenScaleSettings extends LayerPanel {

    /**
     * Bounds in whole scale units; the slider uses them times ten, 8 to 40.
     */
    public static float maxScale = 4.0f;
    public static float minScale = 0.8f;

    private CheckBox2 defaultScaleItem;
    PercentLabel scaleBar;
    /**
     * True while the default-scale box is checked, which is when the slider is disabled.
     */
    boolean scaleEnabled = false;
    private float initialScale;
    ScreenPreview preferencesPage;

    public ScreenScaleSettings() {
        setTitleRes(R.string.text_screen_scale);

        preferencesPage = new ScreenPreview();
        addItem(preferencesPage);

        defaultScaleItem = new CheckBox2();
        defaultScaleItem.setTitleRes(R.string.text_default_scale);
        defaultScaleItem.setSummaryText("" + ScreenLayout.unitOffset);
        defaultScaleItem.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public boolean onCheckedChanged(boolean checked) {
                scaleEnabled = checked;
                // Checking the box moves the slider to unitOffset before disabling it; unchecking
                // leaves the slider's value as it is.
                if (scaleEnabled) {
                    applyScale(ScreenLayout.unitOffset);
                }
                computeListY();
                return true;
            }
        });
        addItem(defaultScaleItem);

        scaleBar = new PercentLabel() {
            @Override
            public void onValueChanged(int percent) {
                String text;
                // percent counts tenths: 8 gives "0.8", 25 gives "2.5", 40 gives "4.0". Splitting
                // after the first digit needs values below 100, which the maximum of 40 keeps.
                if (percent < 10) {
                    text = "0." + percent;
                } else {
                    String p = Integer.toString(percent);
                    text = p.substring(0, 1) + "." + p.substring(1);
                }
                setEndLabel(text);
                float scale = scaleBar.getValue() / 10.0f;
                preferencesPage.setProgress(scale);
            }
        };
        scaleBar.setLabelRes(R.string.text_screen_scale);
        scaleBar.setHintRes(R.string.notic_screen_scale_tips);
        scaleBar.setMin((int) (minScale*10));
        scaleBar.setMax((int) (maxScale * 10));
        scaleBar.setValue(8);
        scaleBar.setUnit("");
        addItem(scaleBar);
    }

    final void computeListY() {
        if (scaleEnabled) {
            scaleBar.disable();
        } else {
            scaleBar.enable();
        }
    }

    public static float clampScale(float value) {
        // Zero passes through unclamped, since onShow and onHide use 0 for the default scale.
        // Other values are clamped, then truncated to one decimal: 5.0 becomes 4.0, 0.5 becomes
        // 0.8, 1.27 becomes 1.2.
        if (value != 0) {
            if (value > maxScale) {
                value = maxScale;
            } else if (value < minScale) {
                value = minScale;
            }
        }

        return ((int) (value * 10)) / 10f;
    }

    private void applyScale(float scale) {
        // The cast truncates, so 1.27 becomes 12, not 13.
        scaleBar.setValue((int) (scale * 10));
    }

    @Override
    public void onShow() {
        initialScale = SettingsStore.getScreenScale();
        // A stored scale of 0 means the default scale is selected.
        scaleEnabled = initialScale == 0;
        defaultScaleItem.setChecked(scaleEnabled);
        applyScale(ScreenLayout.unitScale);
        computeListY();
        computeListY();
    }

    @Override
    public void onHide() {
        // A checked default box saves 0; otherwise the slider's tenths are converted, so 15 gives
        // 1.5.
        float scale = defaultScaleItem.isChecked() ? 0 : scaleBar.getValue() / 10f;
        if (scale != initialScale) {
            IconConfig.clearCache();
            SettingsStore.setScreenScale(scale);
            Home.getInstance().reloadDelayed(300);
        }
    }
}
