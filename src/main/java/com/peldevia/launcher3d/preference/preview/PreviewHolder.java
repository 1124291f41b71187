/*
 * Lazily builds and caches the settings pages: each getter creates its page on the first call and
 * returns that same instance afterwards. demoIcons, by contrast, is created along with the holder.
 * Getter and field names do not always match the types they return; for example, getToolbarPreview
 * yields AboutSettings and getClockPreview yields DockSettings, so go by the return type. The menu
 * panel receives the holder itself.
 */
package com.peldevia.launcher3d.preference.preview;

import com.peldevia.launcher3d.preference.settings.AboutSettings;
import com.peldevia.launcher3d.preference.settings.DataSettingsPage;
import com.peldevia.launcher3d.preference.settings.DesktopSettingsPage;
import com.peldevia.launcher3d.preference.settings.DockSettings;
import com.peldevia.launcher3d.preference.settings.DrawerPreview;
import com.peldevia.launcher3d.preference.settings.FolderSettings;
import com.peldevia.launcher3d.preference.settings.GridSettings;
import com.peldevia.launcher3d.preference.settings.ScreenScaleSettings;
import com.peldevia.launcher3d.preference.settings.IndicatorPreview;
import com.peldevia.launcher3d.preference.settings.PreferencesPanel;

public class PreviewHolder {
    /**
     * The shared pool of demo icon textures, created eagerly, unlike the pages.
     */
    public DemoIcons demoIcons = new DemoIcons();
    private AboutSettings toolbarPreview;
    private DockSettings clockPreview;
    private IndicatorPreview indicatorPreview;
    private GridSettings shortcutPreview;
    private ScreenScaleSettings buttonPreview;
    private DrawerPreview drawerPreview;
    private DataSettingsPage wallpaperPreview;
    private DesktopSettingsPage containerPreview;
    private FolderSettings folderSettings;
    private PreferencesPanel preferences;

    /**
     * Nothing but demoIcons is built here, so each page costs nothing until it is asked for.
     */
    public PreviewHolder() {

    }

    public AboutSettings getToolbarPreview() {
        if(this.toolbarPreview == null) {
            this.toolbarPreview = new AboutSettings();
        }

        return this.toolbarPreview;
    }

    public DockSettings getClockPreview() {
        if(this.clockPreview == null) {
            this.clockPreview = new DockSettings();
        }

        return this.clockPreview;
    }

    public IndicatorPreview getIndicatorPreview() {
        if(this.indicatorPreview == null) {
            this.indicatorPreview = new IndicatorPreview();
        }

        return this.indicatorPreview;
    }

    /**
     * Returns GridSettings.
     */
    public GridSettings getShortcutPreview() {
        if(this.shortcutPreview == null) {
            this.shortcutPreview = new GridSettings();
        }

        return this.shortcutPreview;
    }

    /**
     * Returns ScreenScaleSettings.
     */
    public ScreenScaleSettings getButtonPreview() {
        if(this.buttonPreview == null) {
            this.buttonPreview = new ScreenScaleSettings();
        }

        return this.buttonPreview;
    }

    public DrawerPreview getDrawerPreview() {
        if(this.drawerPreview == null) {
            this.drawerPreview = new DrawerPreview();
        }

        return this.drawerPreview;
    }

    /**
     * Returns DataSettingsPage.
     */
    public DataSettingsPage getWallpaperPreview() {
        if(this.wallpaperPreview == null) {
            this.wallpaperPreview = new DataSettingsPage();
        }

        return this.wallpaperPreview;
    }

    public FolderSettings getFolderSettings() {
        if(this.folderSettings == null) {
            this.folderSettings = new FolderSettings();
        }

        return this.folderSettings;
    }

    /**
     * The menu listing every page above.
     */
    public PreferencesPanel getPreferences() {
        if(this.preferences == null) {
            // Gets this holder so it can reach the other pages through the getters.
            this.preferences = new PreferencesPanel(this);
        }

        return this.preferences;
    }

    /**
     * Returns DesktopSettingsPage.
     */
    public DesktopSettingsPage getContainerPreview() {
        if(this.containerPreview == null) {
            this.containerPreview = new DesktopSettingsPage();
        }

        return this.containerPreview;
    }
}
