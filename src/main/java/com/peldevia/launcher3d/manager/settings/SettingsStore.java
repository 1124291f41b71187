/*
 * A static facade over one SharedPreferences object. Most getters read one key with a fixed
 * default, and every setter writes through an editor finished with apply. prefs() returns the
 * cached object and calls init() first if it has not run, so the first access of any kind needs
 * the engine context. Points take two float keys, key_x and key_y, and the grid size takes a rows
 * key and a columns key; each pair is written in one edit. Some getter pairs read the same key, as
 * noted where they do.
 */
package com.peldevia.launcher3d.manager.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;

/**
 * The launcher's settings, kept in the default SharedPreferences of the engine context. init() must
 * run after EngineState.init has set that context.
 */
public class SettingsStore {

    /**
     * Null until init() runs, whether it is called directly or through prefs().
     */
    private static SharedPreferences prefs;

    public static void init() {
        // May be called again; each call fetches the default preferences for the engine's current
        // context.
        prefs = PreferenceManager.getDefaultSharedPreferences(EngineState.getContext());
    }

    private static SharedPreferences prefs() {
        // Because of this lazy start, a getter or setter called before an explicit init() still
        // works once EngineState has a context.
        if (prefs == null) {
            init();
        }
        return prefs;
    }

    private static int getInt(String key, int def) {
        // A missing key yields def; a key stored with another type makes SharedPreferences throw
        // ClassCastException, so each key must keep a single type.
        return prefs().getInt(key, def);
    }

    private static float getFloat(String key, float def) {
        return prefs().getFloat(key, def);
    }

    private static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    private static void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after a write sees the new value.
        prefs().edit().putInt(key, value).apply();
    }

    private static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The saved point; (0, 0) when none was saved. */
    private static Number3d getPoint(String key) {
        // Reads key_x and key_y, such as folder_pos_land_x and folder_pos_land_y. z is always 0,
        // and each missing coordinate reads as 0 on its own.
        return new Number3d(getFloat(key + "_x", 0), getFloat(key + "_y", 0), 0);
    }

    private static void putPoint(String key, float x, float y) {
        // A single editor, so both coordinates are applied together.
        prefs().edit().putFloat(key + "_x", x).putFloat(key + "_y", y).apply();
    }

    // pages

    public static String getAllowedPageIds() {
        // A comma-separated list of page ids; with nothing saved the order is 1, 2, 3.
        return getString("page_order", "1,2,3");
    }

    public static void saveOrder(String order) {
        putString("page_order", order);
    }

    public static int getSelectedPageId() {
        // Page 1 when nothing was saved.
        return getInt("selected_page", 1);
    }

    public static int getCurrentPageId() {
        // Reads the same key as getSelectedPageId, so saveSelectedPage changes both results.
        return getSelectedPageId();
    }

    public static void saveSelectedPage(int pageId) {
        putInt("selected_page", pageId);
    }

    public static int getPageMode() {
        // Mode 0 until a mode is saved.
        return getInt("page_mode", 0);
    }

    public static void setPageMode(int mode) {
        putInt("page_mode", mode);
    }

    public static boolean isInfiniteScroll() {
        // Infinite scrolling stays on until it is turned off.
        return getBoolean("infinite_scroll", true);
    }

    public static void setInfiniteScroll(boolean value) {
        putBoolean("infinite_scroll", value);
    }

    public static boolean isFrameEnabled() {
        // The frame is off until enabled.
        return getBoolean("frame_enabled", false);
    }

    public static void setFrameEnabled(boolean value) {
        putBoolean("frame_enabled", value);
    }

    // effects

    public static String getDesktopEffectIds() {
        // Returns an empty string until ids are saved.
        return getString("desktop_effect_ids", "");
    }

    public static void setDesktopEffectIds(String ids) {
        putString("desktop_effect_ids", ids);
    }

    public static boolean isDesktopEffectMulti() {
        // Like the other effect multi flags, this is false when never saved.
        return getBoolean("desktop_effect_multi", false);
    }

    public static void setDesktopEffectMulti(boolean value) {
        putBoolean("desktop_effect_multi", value);
    }

    public static String getPreviewEffectIds() {
        return getString("preview_effect_ids", "");
    }

    public static void setPreviewEffectIds(String ids) {
        putString("preview_effect_ids", ids);
    }

    public static boolean isPreviewEffectMulti() {
        return getBoolean("preview_effect_multi", false);
    }

    public static void setPreviewEffectMulti(boolean value) {
        putBoolean("preview_effect_multi", value);
    }

    public static String getDrawerEffectKey() {
        return getString("drawer_effect_key", "");
    }

    public static void setDrawerEffectKey(String key) {
        putString("drawer_effect_key", key);
    }

    public static boolean isDrawerEffectMulti() {
        return getBoolean("drawer_effect_multi", false);
    }

    public static void setDrawerEffectMulti(boolean value) {
        putBoolean("drawer_effect_multi", value);
    }

    public static String getEffectKey() {
        return getString("effect_key", "");
    }

    public static void setEffectKey(String key) {
        putString("effect_key", key);
    }

    public static boolean isEffectMulti() {
        return getBoolean("effect_multi", false);
    }

    public static void setEffectMulti(boolean value) {
        putBoolean("effect_multi", value);
    }

    public static String getMultiKey() {
        // Reads icon_effect_key, the key that save writes.
        return getString("icon_effect_key", "");
    }

    public static void save(String key) {
        // Writes icon_effect_key, which getMultiKey reads back.
        putString("icon_effect_key", key);
    }

    public static int getPhysicsMode() {
        // Physics mode 0 until one is saved.
        return getInt("physics_mode", 0);
    }

    public static void setPhysicsMode(int mode) {
        putInt("physics_mode", mode);
    }

    // drawer

    public static int getDrawerMode() {
        // Drawer mode 0 when nothing was saved.
        return getInt("drawer_mode", 0);
    }

    public static void setDrawerMode(int mode) {
        putInt("drawer_mode", mode);
    }

    public static String getDrawerTitle() {
        return getString("drawer_title", "");
    }

    public static void saveTitle(String title) {
        putString("drawer_title", title);
    }

    public static boolean isToolbarHidden() {
        return getBoolean("toolbar_hidden", false);
    }

    public static int getSortKey() {
        return getInt("sort_key", 0);
    }

    public static void setSortKey(int key) {
        putInt("sort_key", key);
    }

    public static boolean isGridAuto() {
        // The automatic grid is on by default, and getGridRows and getGridColumns return 0 until
        // setGridSize has run.
        return getBoolean("grid_auto", true);
    }

    public static void setGridAuto(boolean value) {
        putBoolean("grid_auto", value);
    }

    public static void setGridSize(int rows, int columns) {
        // Applies both values in one edit; for example, setGridSize(5, 4) stores grid_rows 5 and
        // grid_columns 4 together.
        prefs().edit().putInt("grid_rows", rows).putInt("grid_columns", columns).apply();
    }

    public static int getGridRows() {
        return getInt("grid_rows", 0);
    }

    public static int getGridColumns() {
        return getInt("grid_columns", 0);
    }

    public static int getBackgroundAlpha(int def) {
        // The caller supplies the fallback, which is used when no level was saved.
        return getInt("background_alpha", def);
    }

    public static void setBackgroundAlpha(int level) {
        putInt("background_alpha", level);
    }

    public static boolean isTopMenu() {
        // Top and bottom menus are both shown until turned off.
        return getBoolean("top_menu", true);
    }

    public static void setTopMenu(boolean value) {
        putBoolean("top_menu", value);
    }

    public static boolean isBottomMenu() {
        return getBoolean("bottom_menu", true);
    }

    public static void setBottomMenu(boolean value) {
        putBoolean("bottom_menu", value);
    }

    public static int getRecentCount() {
        // Eight recent entries unless changed.
        return getInt("recent_count", 8);
    }

    public static void setRecentCount(int count) {
        putInt("recent_count", count);
    }

    public static boolean isRecentsEnabled() {
        // Recents are on until disabled.
        return getBoolean("recents_enabled", true);
    }

    public static void setRecentsEnabled(boolean value) {
        putBoolean("recents_enabled", value);
    }

    // folders

    public static int getFolderAlpha() {
        // Folder alpha is 100 when never set.
        return getInt("folder_alpha", 100);
    }

    public static void setFolderAlpha(int alpha) {
        putInt("folder_alpha", alpha);
    }

    public static String getFolderAnimIds() {
        return getString("folder_anim_ids", "");
    }

    public static void setFolderAnimIds(String ids) {
        putString("folder_anim_ids", ids);
    }

    public static boolean isFolderAnimSingleMode() {
        // Single-mode folder animation is on by default, and the animation choice defaults to 0.
        return getBoolean("folder_anim_single", true);
    }

    public static void setFolderAnimSingleMode(boolean value) {
        putBoolean("folder_anim_single", value);
    }

    public static int getFolderAnimation() {
        return getInt("folder_animation", 0);
    }

    public static void setFolderAnimation(int choice) {
        putInt("folder_animation", choice);
    }

    public static void setFolderAutoClose(boolean value) {
        putBoolean("folder_auto_close", value);
    }

    public static boolean isFolderAutoClose() {
        // Auto close and the closed state are both false until saved.
        return getBoolean("folder_auto_close", false);
    }

    public static void setFolderClosed(boolean value) {
        putBoolean("folder_closed", value);
    }

    public static boolean isFolderClosed() {
        return getBoolean("folder_closed", false);
    }

    public static boolean isAutoLayout() {
        // Automatic folder layout is on by default.
        return getBoolean("folder_auto_layout", true);
    }

    public static void setAutoLayout(boolean value) {
        putBoolean("folder_auto_layout", value);
    }

    public static float getLandscapeFolderSize() {
        // Folder sizes read 0 in either orientation until saved.
        return getFloat("folder_size_land", 0);
    }

    public static void setLandscapeFolderSize(float scale) {
        putFloat("folder_size_land", scale);
    }

    public static float getPortraitFolderSize() {
        return getFloat("folder_size_port", 0);
    }

    public static void setPortraitFolderSize(float scale) {
        putFloat("folder_size_port", scale);
    }

    public static Number3d getLandscapePosition() {
        // Landscape and portrait folder positions use separate key pairs, and each reads (0, 0)
        // until saved.
        return getPoint("folder_pos_land");
    }

    public static void setLandscapePosition(float x, float y) {
        putPoint("folder_pos_land", x, y);
    }

    public static Number3d getPortraitPosition() {
        return getPoint("folder_pos_port");
    }

    public static void setPortraitPosition(float x, float y) {
        putPoint("folder_pos_port", x, y);
    }

    // bubble, side panel, side menu

    public static Number3d getLandscapeBubblePosition() {
        // The bubble follows the same pattern, with one key pair per orientation.
        return getPoint("bubble_pos_land");
    }

    public static void saveLandscapeBubblePosition(float x, float y) {
        putPoint("bubble_pos_land", x, y);
    }

    public static Number3d getPortraitBubblePosition() {
        return getPoint("bubble_pos_port");
    }

    public static void savePortraitBubblePosition(float x, float y) {
        putPoint("bubble_pos_port", x, y);
    }

    public static int getPanelDirection() {
        // Direction 0 and panel page 0 when nothing was saved.
        return getInt("panel_direction", 0);
    }

    public static void setPanelDirection(int direction) {
        putInt("panel_direction", direction);
    }

    public static int getPanelPage() {
        return getInt("panel_page", 0);
    }

    public static void setPanelPage(int page) {
        putInt("panel_page", page);
    }

    public static boolean isPanelShown() {
        // The panel counts as shown until set otherwise.
        return getBoolean("panel_shown", true);
    }

    public static void setPanelShown(boolean value) {
        putBoolean("panel_shown", value);
    }

    public static int getMenuSide() {
        // Side 1 when nothing was saved.
        return getInt("menu_side", 1);
    }

    public static void setMenuSide(int side) {
        putInt("menu_side", side);
    }

    public static float getLandscapeRatio() {
        // The menu ratio defaults to 0.5 in each orientation.
        return getFloat("menu_ratio_land", 0.5f);
    }

    public static void setLandscapeRatio(float ratio) {
        putFloat("menu_ratio_land", ratio);
    }

    public static float getPortraitRatio() {
        return getFloat("menu_ratio_port", 0.5f);
    }

    public static void setPortraitRatio(float ratio) {
        putFloat("menu_ratio_port", ratio);
    }

    public static boolean isMenuVisible() {
        // Visible unless a false value was saved.
        return getBoolean("menu_visible", true);
    }

    // dock

    public static int getHorizontalMargin() {
        // Margins default to 0, and the margin flag starts off.
        return getInt("dock_margin_h", 0);
    }

    public static void setHorizontalMargin(int margin) {
        putInt("dock_margin_h", margin);
    }

    public static int getVerticalMargin() {
        return getInt("dock_margin_v", 0);
    }

    public static void setVerticalMargin(int margin) {
        putInt("dock_margin_v", margin);
    }

    public static boolean isMarginEnabled() {
        return getBoolean("dock_margin", false);
    }

    public static void setMarginEnabled(boolean value) {
        putBoolean("dock_margin", value);
    }

    public static boolean isButtonEnabled() {
        // The dock button is enabled by default.
        return getBoolean("dock_button", true);
    }

    public static void setButtonEnabled(boolean value) {
        putBoolean("dock_button", value);
    }

    // desktop

    public static boolean isFloatingButtonEnabled() {
        // The floating button is on by default, with alpha 47 until changed.
        return getBoolean("floating_button", true);
    }

    public static void setFloatingButtonEnabled(boolean value) {
        putBoolean("floating_button", value);
    }

    public static int getFloatingButtonAlpha() {
        return getInt("floating_button_alpha", 47);
    }

    public static void setFloatingButtonAlpha(int alpha) {
        putInt("floating_button_alpha", alpha);
    }

    public static boolean isVibrationFeedback() {
        // Vibration feedback is on until turned off.
        return getBoolean("vibration_feedback", true);
    }

    public static void setVibrationFeedback(boolean value) {
        putBoolean("vibration_feedback", value);
    }

    public static boolean isNotificationBarShown() {
        // The bar is shown and both bars are opaque unless values were saved.
        return getBoolean("notification_bar_shown", true);
    }

    public static boolean isNotificationBarTransparent() {
        return getBoolean("notification_bar_transparent", false);
    }

    public static boolean isNavigationBarTransparent() {
        return getBoolean("navigation_bar_transparent", false);
    }

    public static void setNotificationBarShown(boolean value) {
        putBoolean("notification_bar_shown", value);
    }

    public static void setNotificationBarTransparent(boolean value) {
        putBoolean("notification_bar_transparent", value);
    }

    public static void setNavigationBarTransparent(boolean value) {
        putBoolean("navigation_bar_transparent", value);
    }

    public static boolean isMemoryPermanent() {
        // Keys are read exactly as written, so changing any key string leaves values saved under
        // the old one unreachable.
        return getBoolean("memory_pemanent", false);
    }

    public static void setMemoryPermanent(boolean value) {
        putBoolean("memory_pemanent", value);
    }

    /** 0 follows the system, 1 portrait, 2 landscape. */
    public static int getScreenOrientation() {
        return getInt("screen_orientation", 0);
    }

    public static void setScreenOrientation(int orientation) {
        putInt("screen_orientation", orientation);
    }

    public static boolean useTranslucentSurface() {
        // The translucent surface and the dim layer both default to on.
        return getBoolean("translucent_surface", true);
    }

    public static boolean isDimLayerEnabled() {
        return getBoolean("dim_layer", true);
    }

    public static float getUiScale() {
        // Returns 0 when never saved; getScreenScale and setScreenScale use this same ui_scale
        // key.
        return getFloat("ui_scale", 0);
    }

    public static float getScreenScale() {
        return getUiScale();
    }

    public static void setScreenScale(float scale) {
        putFloat("ui_scale", scale);
    }

    public static int getLabelStyle(int def) {
        // The caller supplies the fallback style.
        return getInt("label_style", def);
    }

    public static void setLabelStyle(int index) {
        putInt("label_style", index);
    }

    // lock

    public static boolean isLocked() {
        // The desktop is unlocked, with relock off, until these values are saved.
        return getBoolean("desktop_locked", false);
    }

    public static void setLocked(boolean value) {
        putBoolean("desktop_locked", value);
    }

    public static boolean isRelockEnabled() {
        return getBoolean("desktop_relock", false);
    }

    public static void setRelockEnabled(boolean value) {
        putBoolean("desktop_relock", value);
    }

    // tips

    public static String getTipStates() {
        // Tip states and counters are each kept as one whole string value.
        return getString("tip_states", "");
    }

    public static void setTipStates(String states) {
        putString("tip_states", states);
    }

    public static String getTipCounters() {
        return getString("tip_counters", "");
    }

    public static void setTipCounters(String counters) {
        putString("tip_counters", counters);
    }

    // wallpaper

    public static int getWallpaperScreen() {
        // Returns 0 when never saved, and getWallpaperMode reads this same key.
        return getInt("wallpaper_screen", 0);
    }

    public static int getWallpaperMode() {
        return getWallpaperScreen();
    }

    public static void setWallpaperScreen(int screen) {
        putInt("wallpaper_screen", screen);
    }

    public static boolean isSystemWallpaper() {
        // The system wallpaper and its scrolling are both on unless a value was saved.
        return getBoolean("system_wallpaper", true);
    }

    public static boolean isSystemWallpaperScroll() {
        return getBoolean("system_wallpaper_scroll", true);
    }
}
