/*
 * Drawer preferences panel with top and bottom menu toggles, automatic grid size, column and row
 * counts, and background transparency. onShow fills every item from SettingsStore, DrawerScreen
 * and Fader, and while the panel is open the auto toggle's listener updates gridAuto and the
 * labels. onHide compares each item with the current live or stored value and applies only what
 * changed. gridAuto is the panel's working copy of the stored flag, and through computeListY it
 * decides whether the count labels can be edited.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.ui.widget.CheckBox2;
import com.galranor.C3DEngine.ui.widget.LayerPanel;
import com.galranor.C3DEngine.ui.widget.PercentLabel;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.manager.preview.Fader;
import com.peldevia.launcher3d.utils.MathUtils;
import com.galranor.C3DEngine.config.ScreenLayout;

public class GridSettings extends LayerPanel {
    private CheckBox2 topMenuToggle, bottomMenuToggle, autoGridToggle;
    /**
     * Package-visible so GridAutoListener can fill them with the automatic counts.
     */
    PercentLabel columnsItem, rowsItem;
    private PercentLabel backgroundItem;

    boolean gridAuto = false;

    public GridSettings() {
        setTitleRes(R.string.text_preferences);

        topMenuToggle = new CheckBox2();
        topMenuToggle.setTitleRes(R.string.mn_drawer_top_menu);
        addItem(topMenuToggle);

        bottomMenuToggle = new CheckBox2();
        bottomMenuToggle.setTitleRes(R.string.mn_drawer_bottom_menu);
        addItem(bottomMenuToggle);

        autoGridToggle = new CheckBox2();
        autoGridToggle.setTitleRes(R.string.mn_grid_size_auto);
        autoGridToggle.setValueRes(R.string.mn_grid_size_auto_summary);
        autoGridToggle.setListener(new GridAutoListener(this));
        addItem(autoGridToggle);

        columnsItem = new PercentLabel();
        columnsItem.setStartLabelRes(R.string.mn_grid_columns);
        columnsItem.setCurrentLabelRes(R.string.mn_grid_columns_summary);
        // The 0 to 100 range is only initial; onShow replaces it with the DrawerScreen column and
        // row bounds.
        columnsItem.setMinValue(0);
        columnsItem.setMaxValue(100);
        columnsItem.setValue(0);
        columnsItem.setSuffix(" ");
        addItem(columnsItem);

        rowsItem = new PercentLabel();
        rowsItem.setStartLabelRes(R.string.mn_grid_rows);
        rowsItem.setCurrentLabelRes(R.string.mn_grid_rows_summary);
        rowsItem.setMinValue(0);
        rowsItem.setMaxValue(100);
        rowsItem.setValue(0);
        rowsItem.setSuffix(" ");
        addItem(rowsItem);

        backgroundItem = new PercentLabel();
        backgroundItem.setStartLabelRes(R.string.mn_background_transparency);
        backgroundItem.setMinValue(0);
        backgroundItem.setMaxValue(100);
        backgroundItem.setValue(0);
        backgroundItem.setSuffix(" %");
        addItem(backgroundItem);
    }

    @Override
    public void onShow() {
        gridAuto = SettingsStore.isGridAuto();
        // Both count labels get the current orientation's name in parentheses after their title
        // text.
        String orientation = ScreenLayout.isLandscape ? MathUtils.getString(R.string.mn_orientation_landscape) : MathUtils.getString(R.string.mn_orientation_portrait);
        orientation = " ( " + orientation + " )";
        rowsItem.setStartLabel(MathUtils.getString(R.string.mn_grid_rows) + orientation);
        columnsItem.setStartLabel(MathUtils.getString(R.string.mn_grid_columns) + orientation);
        columnsItem.setMinValue(DrawerScreen.columnsMin);
        columnsItem.setMaxValue(DrawerScreen.columnsMax);
        rowsItem.setMinValue(DrawerScreen.rowsMin);
        rowsItem.setMaxValue(DrawerScreen.rowsMax);
        // The counts shown are the current DrawerScreen ones even when auto is on;
        // GridAutoListener replaces them only when the toggle changes.
        columnsItem.setValue(DrawerScreen.columnCount);
        rowsItem.setValue(DrawerScreen.rowCount);
        backgroundItem.setValue(Fader.level);
        autoGridToggle.setChecked(gridAuto);

        topMenuToggle.setChecked(SettingsStore.isTopMenu());
        bottomMenuToggle.setChecked(SettingsStore.isBottomMenu());
        // Runs last so the labels' enabled state matches the gridAuto value read at the top.
        computeListY();
    }

    final void computeListY() {
        if (gridAuto) {
            rowsItem.disable();
            columnsItem.disable();
        } else {
            rowsItem.enable();
            columnsItem.enable();
        }
    }

    private void clearRows() {
        // The store receives rows then columns, while the home controller receives columns then
        // rows.
        int gridY = rowsItem.getValue();
        int gridX = columnsItem.getValue();
        SettingsStore.setGridSize(gridY, gridX);
        ManagerRegistry.resourceManager.getHomeController().applyGridSize(gridX, gridY);
    }

    @Override
    public void onHide() {
        int level = backgroundItem.getValue();
        // Background alpha is stored and animated only when it differs from Fader.level; 40
        // against 40 does nothing.
        if (level != Fader.level) {
            SettingsStore.setBackgroundAlpha(level);
            Fader.animateTo(level);
        }
        // Each menu is shown or hidden only when its toggle differs from the stored flag; this
        // method does not write those flags itself.
        if (topMenuToggle.isChecked() != SettingsStore.isTopMenu()) {
            if (topMenuToggle.isChecked())
                ManagerRegistry.resourceManager.getHomeController().showTopMenu(true);
            else
                ManagerRegistry.resourceManager.getHomeController().hideTopMenu(true);
        }

        if (bottomMenuToggle.isChecked() != SettingsStore.isBottomMenu()) {
            if (bottomMenuToggle.isChecked()) {
                ManagerRegistry.resourceManager.getHomeController().showBottomMenu(true, true);
            } else {
                ManagerRegistry.resourceManager.getHomeController().hideBottomMenu(true, true);
            }
        }

        if (gridAuto) {
            // switching to the automatic size only relayouts when the grid actually differs
            if (SettingsStore.isGridAuto() != gridAuto) {
                SettingsStore.setGridAuto(gridAuto);
                // The labels hold the automatic counts set by GridAutoListener, so this compares
                // the live grid with the automatic one.
                if (DrawerScreen.columnCount != columnsItem.getValue() || DrawerScreen.rowCount != rowsItem.getValue())
                    ManagerRegistry.resourceManager.getHomeController().applyLayoutChange();
            }
        } else {
            // Manual mode: the flag is saved if it changed, then a new size is applied if either
            // count differs from the live grid; with a live grid of 5 by 5 and 4 columns chosen, 4
            // columns are applied together with the row label's value.
            if (SettingsStore.isGridAuto() != gridAuto)
                SettingsStore.setGridAuto(gridAuto);

            if (DrawerScreen.columnCount != columnsItem.getValue()) {
                clearRows();
            } else if (DrawerScreen.rowCount != rowsItem.getValue()) {
                clearRows();
            }
        }
    }
}
