/*
 * Lists the launcher's settings entries and sends each tap to a page number that openPage
 * resolves. Numbers 0 to 8 fetch a panel from the PreviewHolder and show it after this menu hides.
 * Numbers 10 to 13 hide the menu and hand off to the theme picker, the edit menu, the wallpaper
 * view or the drawer. Any other number, such as 9, launches the advanced preferences activity. The
 * theme picker's result comes back through a ResultListener and is applied by ThemeManager.
 */
package com.peldevia.launcher3d.preference.settings;

import android.app.Activity;
import android.content.Intent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.ui.widget.ActionHandler;
import com.galranor.C3DEngine.ui.widget.ActionItem;
import com.galranor.C3DEngine.ui.widget.LayerPanel;
import com.galranor.C3DEngine.ui.widget.SettingsPanel;
import com.galranor.C3DEngine.view.ResultListener;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.plugin.themepicker.theme.ThemePickerActivity;
import com.peldevia.launcher3d.preference.SettingAdvancedPerferenceActivity;
import com.peldevia.launcher3d.preference.preview.PreviewHolder;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.element.ThemeElementType;

/**
 * The preferences menu opened from the drawer's More menu: one entry per settings page. A page
 * is built on first use by the PreviewHolder.
 */
public class PreferencesPanel extends LayerPanel {

    private final PreviewHolder holder;

    public PreferencesPanel(PreviewHolder holder) {
        this.holder = holder;
        setTitleRes(R.string.text_preferences);
        // Each entry's title is paired with a page number here, and the number, not the entry's
        // position in the list, picks the destination; that is why the theme entry with 10 can sit
        // last.
        addEntry(R.string.mn_screen, 0);
        addEntry(R.string.mn_dock, 1);
        addEntry(R.string.mn_drawer, 2);
        addEntry(R.string.text_app_drawer_setting, 3);
        addEntry(R.string.mn_indicator_mode, 4);
        addEntry(R.string.widget_folder, 5);
        addEntry(R.string.text_screen_scale, 6);
        addEntry(R.string.mn_backup, 7);
        addEntry(R.string.mn_about, 8);
        addEntry(R.string.mn_action_tsf_settings, 9);
        addEntry(R.string.menu_add, 11);
        addEntry(R.string.menu_wallpaper, 12);
        addEntry(R.string.menu_setting_effect, 13);
        addEntry(R.string.menu_theme, 10);
    }

    /**
     * The anonymous handler captures page, so every item keeps its own number and runs openPage
     * with it when tapped.
     */
    private void addEntry(int titleRes, final int page) {
        ActionItem item = new ActionItem();
        item.setTitleRes(titleRes);
        item.setListener(new ActionHandler() {
            @Override
            public void onAction() {
                openPage(page);
            }
        });
        addItem(item);
    }

    public void open() {
        show2();
    }

    void openPage(int page) {
        // Only cases 0 to 8 assign panel, and every other case returns before the shared show at
        // the end, so panel is never read unassigned.
        SettingsPanel panel;
        switch (page) {
            case 0:
                panel = holder.getContainerPreview();
                break;
            case 1:
                panel = holder.getClockPreview();
                break;
            case 2:
                panel = holder.getShortcutPreview();
                break;
            case 3:
                panel = holder.getDrawerPreview();
                break;
            case 4:
                panel = holder.getIndicatorPreview();
                break;
            case 5:
                panel = holder.getFolderSettings();
                break;
            case 6:
                panel = holder.getButtonPreview();
                break;
            case 7:
                panel = holder.getWallpaperPreview();
                break;
            case 8:
                panel = holder.getToolbarPreview();
                break;
            case 10:
                hide();
                pickTheme();
                return;
            case 11:
                hide();
                ManagerRegistry.animationManager.editMenu.show();
                return;
            case 12:
                hide();
                ManagerRegistry.wallpaperManager.getWallpaperView().show();
                return;
            case 13:
                hide();
                ManagerRegistry.workspace.getDrawer().show();
                return;
            // Reached by 9 and by any number not listed, such as a stray 14; all of these open the
            // advanced preferences activity.
            default:
                hide();
                SettingAdvancedPerferenceActivity.scheduleLaunch();
                return;
        }
        // The same order as the other cases: this menu hides, then the selected page opens with
        // show2, which is also the call open uses for this menu.
        hide();
        panel.show2();
    }

    /** The theme picked ("" is the built-in one) is applied to every element. */
    private static void pickTheme() {
        Intent intent = new Intent(EngineState.getContext(), ThemePickerActivity.class);
        Home.getInstance().startActivityWithAnim(intent, new ResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A cancelled pick, or a result with no data, changes nothing; otherwise the
                // package name the picker returned is applied to all elements.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ThemeManager.getInstance().applyTheme(data.getStringExtra(ThemePickerActivity.EXTRA_PACKAGE_NAME), ThemeElementType.ALL);
                }
            }
        }, 0, 0);
    }
}
