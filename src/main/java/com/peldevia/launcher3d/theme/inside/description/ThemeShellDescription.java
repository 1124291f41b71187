/*
 * Names theme resources and holds a theme's shell colour settings. Each String constant is a
 * resource name: ThemeElementCacher passes it to cacheImageFile, which looks it up as a drawable
 * and caches it under the same name, in groups chosen by a parse-state mask. The xml_ fields hold
 * colours and numbers as text with defaults. cacheThemeXml reads them through the shell field of a
 * new ThemeDescription and writes them as attributes of the cached element XML. The int fields
 * hold the same defaults as numbers.
 */
package com.peldevia.launcher3d.theme.inside.description;

public class ThemeShellDescription extends ThemeDescriptionInterface {
    
    /**
     * Arrange-grid images: cacheThemeImage caches this name and the next one together when the
     * state passes mask 16385.
     */
    public final static String INTERACTIVE_ARRANGE_BG = "arrange_grid_bg";
    public final static String INTERACTIVE_ARRANGE_SCALE_BUTTON = "arrange_grid_scale_icon";
    
    /** 动作图标 **/
    public final static String ACTION_APP_DRAWER_ICON = "action_app_drawer_icon";
    public final static String ACTION_APP_DRAWER_POINT = "action_app_drawer_point";
    
    // 3D编辑菜单的按钮
    public final static String ICON_MENU_EDIT_ON = "icon_menu_edit_light";
    /**
     * Each menu button has two names, and every _ON value is its _OFF value plus a _light suffix.
     * cacheThemeImage caches both names of every pair, fourteen names in all, under mask 2049.
     */
    public final static String ICON_MENU_EDIT_OFF = "icon_menu_edit";
    public final static String ICON_MENU_MUTIL_CHOICE_ON = "icon_menu_mutil_choice_light";
    public final static String ICON_MENU_MUTIL_CHOICE_OFF = "icon_menu_mutil_choice";
    public final static String ICON_MENU_ALIGN_ON = "icon_menu_align_light";
    public final static String ICON_MENU_ALIGN_OFF = "icon_menu_align";
    public final static String ICON_MENU_DELETE_ON = "icon_menu_delete_light";
    public final static String ICON_MENU_DELETE_OFF = "icon_menu_delete";
    public final static String ICON_MENU_RESET_ON = "icon_menu_reset_light";
    public final static String ICON_MENU_RESET_OFF = "icon_menu_reset";
    public final static String ICON_MENU_DETAIL_ON = "icon_menu_detail_light";
    public final static String ICON_MENU_DETAIL_OFF = "icon_menu_detail";
    public final static String ICON_MENU_UNINSTALL_ON = "icon_menu_uninstall_light";
    public final static String ICON_MENU_UNINSTALL_OFF = "icon_menu_uninstall";
    
    /** 应用多选*/
    public final static String APP_MULTI_CHOICE = "icon_multi_choice_light";
    /**
     * Differs from APP_MULTI_CHOICE only by the _light suffix, and both names are cached together
     * under mask 131073.
     */
    public final static String APP_MULTI_NOT_CHOICE = "icon_multi_choice";
    
    /** 应用未读消息 **/
    public final static String UNREAD_COUNT_BG = "unread_count_bg";
    
    /** Widget 风格 **/
    public final static String WIDGET_BORDER_BOX = "widget_border";
    /**
     * Together with WIDGET_BORDER_BOX above, these five names make the six widget images that are
     * cached as one group under mask 4097.
     */
    public final static String WIDGET_RESIZE_MATCH_BUTTON = "widget_resize_match_button";
    public final static String WIDGET_RESIZE_UNMATCH_BUTTON = "widget_resize_unmatch_button";
    public final static String WIDGET_TSF_RESIZE_BOX = "widget_resize_match_tsf";
    public final static String WIDGET_ANDROID_RESIZE_UNMATCH_BOX = "widget_resize_unmatch";
    public final static String WIDGET_ANDROID_RESIZE_MATCH_BOX = "widget_resize_match";
    
    /** 通常的操作按钮 **/
    public final static String PUBLIC_BUTTON_CONFIRM = "public_icon_confirm";
    /**
     * The four public button images are cached together under mask 33.
     */
    public final static String PUBLIC_BUTTON_DELETE = "public_icon_delete";
    public final static String PUBLIC_BUTTON_CLOSE = "public_icon_close";
    public final static String PUBLIC_BUTTON_RETURN = "public_icon_return";
    
    /** 设置功能的图标 **/
    public final static String SHORTCUT_ADD = "shortcut_add";
    /**
     * With SHORTCUT_ADD above, eighteen shortcut names are all cached under mask 1025. The same
     * mask also makes cacheThemeXml write the smartButton colour.
     */
    public final static String SHORTCUT_THEME = "shortcut_theme";
    public final static String SHORTCUT_SCALE = "shortcut_screen_scale";
    public final static String SHORTCUT_DESKTOP_EDITOR = "shortcut_desktop_editor";
    public final static String SHORTCUT_DESKTOP_EFFECT = "shortcut_desktop_effect";
    public final static String SHORTCUT_DOCK = "shortcut_dock";
    public final static String SHORTCUT_SIDE_MENU = "shortcut_side_menu";
    public final static String SHORTCUT_GESTURE = "shortcut_gesture";
    public final static String SHORTCUT_LASSO_MODE = "shortcut_lasso_mode";
    public final static String SHORTCUT_MULTI_CHOICE = "shortcut_multi_choice";
    public final static String SHORTCUT_RESTART = "shortcut_restart";
    public final static String SHORTCUT_WALLPAPER = "shortcut_wallpaper";
    public final static String SHORTCUT_UNREAD = "shortcut_unread";
    public final static String SHORTCUT_BACKUP = "shortcut_backup";
    public final static String SHORTCUT_ADVANCED = "shortcut_advanced";
    public final static String SHORTCUT_ABOUT = "shortcut_about";
    public final static String SHORTCUT_DESKTOP = "shortcut_desktop";
    public final static String SHORTCUT_DEMO = "shortcut_demo";

    /** 桌面框架 **/
    public final static String PAGE_FRAME_BACKGROUND = "desktop_frame";
    
    /** 360模式下的背景 **/
    public final static String PAGE_PREVIEW_BACKGROUND = "desktop_preview_360_mode_bg";
    /** 桌面增加标识 **/
    public final static String PAGE_ADD_BUTTON = "desktop_add_icon";
    /** 桌面抽屉标识 **/
    public final static String PAGE_PREVIEW_DRAWER_MARK = "desktop_icon_app_drawer";
    /** 桌面主页标识 **/
    public final static String PAGE_PREVIEW_HOMEPAGE_MARK = "desktop_icon_homepage";
    /** 桌面预览默认页码指示器 **/
    public final static String PAGE_PREVIEW_INDICATOR = "dekstop_indicator";
    
    /** 桌面预览边框 **/
    public final static String PAGE_PREVIEW_SELECT = "desktop_preview_bg_light";
    /**
     * The page names from PAGE_FRAME_BACKGROUND down to here, eight in all, are cached together
     * under mask 257.
     */
    public final static String PAGE_PREVIEW_UNSELECT = "desktop_preview_bg";
    
    /** 套索 **/
    public final static String PICKER_FOCUS = "lasso_center_point";
    /**
     * The three lasso images are cached under mask 8193. That mask also makes cacheThemeXml write
     * the lasso colours below.
     */
    public final static String PICKER_POINT = "lasso_touch_point";
    public final static String PICKER_MENU = "lasso_menu";
    
    // 联系人
    public final static String CONTACT_PORTRAIT_DEFAULT = "contact_portrait_default";
    /**
     * Each portrait name has an _hd twin, and all eight names are cached together under mask 16.
     */
    public final static String CONTACT_PORTRAIT_BACK = "contact_portrait_back";
    public final static String CONTACT_PORTRAIT_MASK = "contact_portrait_mask";
    public final static String CONTACT_PORTRAIT_UPON = "contact_portrait_upon";
    public final static String CONTACT_PORTRAIT_DEFAULT_HD = "contact_portrait_default_hd";
    public final static String CONTACT_PORTRAIT_BACK_HD = "contact_portrait_back_hd";
    public final static String CONTACT_PORTRAIT_MASK_HD = "contact_portrait_mask_hd";
    public final static String CONTACT_PORTRAIT_UPON_HD = "contact_portrait_upon_hd";
    
    /**
     * Text defaults that cacheThemeXml writes as lasso attributes: lassoColor from
     * xml_lassoLineColor, lassoTargetColor from xml_lassoTargetColor, and labelBgColor and
     * labelTextColor from the two label fields. The values are #AARRGGBB strings, so #BB111111 has
     * alpha BB.
     */
    public String xml_lassoLineColor = "#FFFF0000";
    public String xml_lassoLabelBgColor = "#FFFF7800";
    public String xml_lassoLabelTextColor = "#BB111111";
    public String xml_lassoTargetColor = "#FFBBBBBB";
    /**
     * Written as the windowColor attribute of the smartButton tag, and only when it is not null.
     */
    public String xml_smartButton_windows_color = "#99222222";
    
    /**
     * Written as hue, saturation and selectColor of the desktopEffect tag, and only when none of
     * the three is null.
     */
    public String xml_desktop_effect_hue = "0"; // 色相
    public String xml_desktop_effect_saturation = "0"; // 饱和度
    public String xml_desktop_effect_select_color = "#FFFFFFFF"; // 选择的颜色
    
    /**
     * Numeric twins of the text defaults above: 0 matches "0", and -1 is the int 0xFFFFFFFF, the
     * same colour as "#FFFFFFFF".
     */
    public int desktopEffectHue = 0;
    public int desktopEffectSaturation = 0;
    public int desktopEffectSelectColor = -1;
    
    // 套索
    public int lassoLineColor = 0xFFFF0000;
    /**
     * Each default equals its xml_ text, for example 0xFFFF0000 and "#FFFF0000". lassoSelectColor
     * matches xml_lassoTargetColor.
     */
    public int lassoLabelBgColor = 0xFFFF7800;
    public int lassoLabelTextColor = 0xBB111111;
    public int lassoSelectColor = 0xFFBBBBBB;
    
    public int smartButtonWindowsColor = 0x99222222;
    
    /**
     * Passes the description on to ThemeDescriptionInterface unchanged and sets no field here.
     */
    public ThemeShellDescription(ThemeDescription pDescription) {
        super(pDescription);
    }

}
