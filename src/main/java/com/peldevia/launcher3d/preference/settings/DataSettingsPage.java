/*
 * Builds a settings page with three tappable items: export data, import data and reset the shell.
 * A click does no work itself. It posts a runnable to the engine listener, and that runnable calls
 * the matching DataBackup method with the engine context. Both backup items show the backup folder
 * path as their summary text.
 */
package com.peldevia.launcher3d.preference.settings;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.ui.widget.LayerPanel;
import com.galranor.C3DEngine.ui.widget.OnClickListener;
import com.galranor.C3DEngine.ui.widget.TextItem;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.settings.DataBackup;

/**
 * 数据设置页面.
 */
public class DataSettingsPage extends LayerPanel {
    public DataSettingsPage() {
        setTitleRes(R.string.text_preferences);

        TextItem item = new TextItem();
        item.setTitleRes(R.string.mn_title_db_export);
        item.setSummaryText("/sdcard/TSFShell_data/");
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick() {
                // The context is fetched inside run, not at click time, so the call uses whatever
                // context the engine holds when the runnable executes.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        DataBackup.exportData(EngineState.getContext());
                    }
                };
                EngineState.getListener().post(runnable);
            }
        });
        addItem(item);

        item = new TextItem();
        item.setTitleRes(R.string.mn_title_db_import);
        item.setSummaryText("/sdcard/TSFShell_data/");
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick() {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        DataBackup.importData(EngineState.getContext());
                    }
                };
                EngineState.getListener().post(runnable);
            }
        });
        addItem(item);

        // Reset has no summary line; like the other two items, it only defers its DataBackup call
        // through the listener.
        item = new TextItem();
        item.setTitleRes(R.string.pref_title_shell_reset);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick() {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        DataBackup.resetShell(EngineState.getContext());
                    }
                };
                EngineState.getListener().post(runnable);
            }
        });
        addItem(item);
    }
}
