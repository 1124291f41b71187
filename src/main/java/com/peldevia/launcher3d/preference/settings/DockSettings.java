/*
 * Settings panel for the dock type, a margin and the button transparency, with live previews.
 * onShow loads stored and live values into the radio group, labels, toggles and both previews; the
 * listener classes then change only previews and fields; onHide writes everything back. Two fields
 * hold one margin per orientation, and computeListY picks which one the shared label and preview
 * show.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.ui.widget.CheckBox2;
import com.galranor.C3DEngine.ui.widget.ItemRow;
import com.galranor.C3DEngine.ui.widget.PercentLabel;
import com.galranor.C3DEngine.ui.widget.RadioGroup;
import com.galranor.C3DEngine.ui.widget.SettingsPanel;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.preference.preview.ScalePreviewPanel;
import com.peldevia.launcher3d.preference.preview.ScrollPreview;
import com.peldevia.launcher3d.utils.MathUtils;

public class DockSettings extends SettingsPanel {

    private RadioGroup dockGroup;
    private ItemRow marginGroup, buttonGroup;
    private CheckBox2 marginToggle, buttonToggle;
    private PercentLabel marginItem, buttonItem;
    /**
     * Package-visible so the listener classes can drive the previews directly.
     */
    ScalePreviewPanel marginBar;
    ScrollPreview gridBar;

    /**
     * Edited margins per orientation: loaded from SettingsStore in onShow, changed by
     * MarginValueListener for the current orientation only, and saved in onHide.
     */
    int verticalMargin = 0;
    int horizontalMargin = 0;

    public DockSettings() {
        setTitleRes(R.string.text_preferences);

        dockGroup = new RadioGroup();
        dockGroup.addItem(R.string.text_standard_dock);
        dockGroup.addItem(R.string.text_slinding_dock);
        setExpandedItem(dockGroup);
        dockGroup.setListener(new DockCountListener(this));

        marginGroup = new ItemRow();
        buttonGroup = new ItemRow();
        addRow(marginGroup);
        addRow(buttonGroup);

        marginBar = new ScalePreviewPanel(ScreenLayout.scaleValue(250.0F));
        marginGroup.addItem(marginBar);

        marginItem = new PercentLabel();
        marginItem.setCurrentLabelRes(R.string.text_width_margin_summary);
        marginItem.setSuffix(" %");
        marginItem.setValue(0);
        marginItem.setMinValue(0);
        marginItem.setMaxValue(100);
        marginGroup.addItem(marginItem);

        marginToggle = new CheckBox2();
        marginToggle.setTitleRes(R.string.mn_indicator_mode);
        marginToggle.setValueRes(R.string.mn_indicator_mode_summary);
        marginGroup.addItem(marginToggle);
        marginToggle.setListener(new MarginToggleListener(this));
        marginItem.setListener(new MarginValueListener(this));

        buttonGroup.addItem(gridBar = new ScrollPreview(ScreenLayout.scaleValue(300.0F)));
        buttonItem = new PercentLabel();
        buttonItem.setStartLabelRes(R.string.text_button_transparency);
        buttonItem.setSuffix(" %");
        // 70 is only an initial value; onShow replaces it with the dragger's current alpha.
        buttonItem.setValue(70);
        buttonItem.setListener(new ButtonValueListener(this));
        buttonGroup.addItem(buttonItem);

        buttonToggle = new CheckBox2();
        buttonToggle.setTitleRes(R.string.mn_indicator_mode);
        buttonToggle.setValueRes(R.string.mn_indicator_mode_summary);
        buttonGroup.addItem(buttonToggle);
        buttonToggle.setListener(new GridToggleListener(this));
    }

    @Override
    public int getStartIndex() {
        return ManagerRegistry.rendererManager.getStartIndex();
    }

    @Override
    public void onReset() {
        // Resetting re-applies the orientation-specific margin label, value and preview from the
        // fields, without rereading SettingsStore.
        computeListY();
    }

    // the margin is kept separately for each screen orientation
    private void computeListY() {
        // Landscape shows verticalMargin with the vertical label text, portrait shows
        // horizontalMargin with the horizontal one; with verticalMargin 20 in landscape, both the
        // label and the preview show 20.
        if (ScreenLayout.isLandscape) {
            marginItem.setStartLabel(MathUtils.getString(R.string.text_width_margin) + " (" + MathUtils.getString(R.string.text_vertical) + ")");
            marginItem.setValue(verticalMargin);
            marginBar.setScale(verticalMargin);
        } else {
            marginItem.setStartLabel(MathUtils.getString(R.string.text_width_margin) + " (" + MathUtils.getString(R.string.text_horizontal) + ")");
            marginItem.setValue(horizontalMargin);
            marginBar.setScale(horizontalMargin);
        }
    }

    @Override
    public void onShow() {
        // Fade-in: the radio group is made fully transparent, then a tween toward alpha 255 with
        // duration 500 is started on it.
        dockGroup.alpha(0.0F);
        Tween tween = new Tween();
        tween.setTargetAlpha(255);
        TweenManager.addTween(dockGroup);
        TweenManager.startTween(dockGroup, 500, tween);
        dockGroup.selectIndex(ManagerRegistry.rendererManager.getStartIndex());

        // The button value comes from the live dragger, not from SettingsStore, and is shown both
        // on the label and as the preview's scroll position.
        int buttonValue = ManagerRegistry.rendererManager.dragger.getAlpha();
        buttonItem.setValue(buttonValue);
        gridBar.scrollToPage(buttonValue);
        // The margins must be read before computeListY below, which copies one of them into the
        // label and preview.
        verticalMargin = SettingsStore.getVerticalMargin();
        horizontalMargin = SettingsStore.getHorizontalMargin();

        marginToggle.setChecked(SettingsStore.isMarginEnabled());
        buttonToggle.setChecked(SettingsStore.isButtonEnabled());
        computeListY();
        // The preview's scaling runs only when margins are enabled, as in MarginToggleListener;
        // the grid indicator likewise follows the stored button flag.
        if (SettingsStore.isMarginEnabled()) {
            marginBar.onResumeScale();
        } else {
            marginBar.onPauseScale();
        }
        if (SettingsStore.isButtonEnabled()) {
            gridBar.showIndicator();
        } else {
            gridBar.hideIndicator();
        }
    }

    @Override
    public void onHide() {
        // Everything is saved on hide. While the panel is open, the listeners change only previews
        // and fields. The button alpha goes to the page dragger (Folder3D) and the margin to the
        // page slider (Folder3DView), the views the two previews show.
        ManagerRegistry.rendererManager.dragger.setAlpha(buttonItem.getValue(), true);
        // The slider gets only the value now on the label, which is the current orientation's
        // margin, while both per-orientation margins are stored below.
        int margin = marginItem.getValue();
        ManagerRegistry.rendererManager.slider.setScalePercent(margin);
        SettingsStore.setVerticalMargin(verticalMargin);
        SettingsStore.setHorizontalMargin(horizontalMargin);
        SettingsStore.setMarginEnabled(marginToggle.isChecked());
        SettingsStore.setButtonEnabled(buttonToggle.isChecked());
        ManagerRegistry.rendererManager.setStartIndex(dockGroup.getSelectedIndex());
    }
}
