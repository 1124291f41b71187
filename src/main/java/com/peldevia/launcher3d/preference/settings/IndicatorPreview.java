package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.ui.widget.CheckBox2;
import com.galranor.C3DEngine.ui.widget.LayerPanel;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

/**
 * Indicator page: whether the dock shows its page indicator, the setting the dock page's indicator
 * box also keeps. Saved when the page hides.
 */
public class IndicatorPreview extends LayerPanel {

    private CheckBox2 indicatorItem;

    public IndicatorPreview() {
        setTitleRes(R.string.mn_indicator_mode);

        indicatorItem = new CheckBox2();
        indicatorItem.setTitleRes(R.string.mn_indicator_mode);
        indicatorItem.setValueRes(R.string.mn_indicator_mode_summary);
        addItem(indicatorItem);
    }

    @Override
    public void onShow() {
        indicatorItem.setChecked(SettingsStore.isButtonEnabled());
    }

    @Override
    public void onHide() {
        if (indicatorItem.isChecked() != SettingsStore.isButtonEnabled()) {
            SettingsStore.setButtonEnabled(indicatorItem.isChecked());
        }
    }
}
