/*
 * A settings page with one check box for showing recent apps in the drawer. It mirrors
 * SettingsStore: it reads the stored value each time the page shows and writes it back on hide
 * only when the box differs.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.ui.widget.CheckBox2;
import com.galranor.C3DEngine.ui.widget.LayerPanel;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

/**
 * App drawer page: whether the drawer shows the recently used apps. Saved when the page hides.
 */
public class DrawerPreview extends LayerPanel {

    private CheckBox2 recentsItem;

    public DrawerPreview() {
        setTitleRes(R.string.text_app_drawer_setting);

        recentsItem = new CheckBox2();
        recentsItem.setTitleRes(R.string.text_show_recents);
        addItem(recentsItem);
    }

    @Override
    public void onShow() {
        // The value is read again on every show, so the box matches the stored value even if it
        // changed elsewhere since the last visit.
        recentsItem.setChecked(SettingsStore.isRecentsEnabled());
    }

    @Override
    public void onHide() {
        if (recentsItem.isChecked() != SettingsStore.isRecentsEnabled()) {
            SettingsStore.setRecentsEnabled(recentsItem.isChecked());
        }
    }
}
