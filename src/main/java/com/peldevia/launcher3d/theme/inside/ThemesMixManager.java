/*
 * Holds one ThemeMixElementManager for each of the fourteen theme elements, registered in a list,
 * and routes package-level theme changes to them. applyTheme hands a package to the elements a
 * mask selects, reloadPackage re-applies a package to the elements already using it, and
 * resetPackage moves those elements back to the launcher's own package. Every route ends in
 * ThemeMixElementManager.apply, which saves the choice, caches the element's files and reloads its
 * textures and listeners. getTypeTitle gives the display title for an element type.
 */
package com.peldevia.launcher3d.theme.inside;

import android.content.Context;

import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.theme.inside.element.ThemeElementType;
import com.peldevia.launcher3d.theme.inside.mix.ThemeActionManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeAppMutilChoiceManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeArrangeManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeClockManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeContactManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeDesktopEffectManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeFolderManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeIconMenuManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeLassoManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemePageManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeShellOtherManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeSmartButtonManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeUnreadCountManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeWidgetResizeManager;

import java.util.ArrayList;

/**
 * The theme mix: one manager per element, each with its own theme package.
 */
public class ThemesMixManager {

    public final ThemeActionManager action;
    public final ThemeAppMutilChoiceManager appMutilChoice;
    public final ThemeArrangeManager interactiveArrange;
    public final ThemeClockManager clock;
    public final ThemeContactManager contact;
    public final ThemeDesktopEffectManager desktopEffect;
    public final ThemeFolderManager folder;
    public final ThemeIconMenuManager iconMenu;
    public final ThemeLassoManager lasso;
    public final ThemePageManager page;
    public final ThemeShellOtherManager shellOther;
    public final ThemeSmartButtonManager smartButton;
    public final ThemeUnreadCountManager unreadCount;
    public final ThemeWidgetResizeManager widgetResize;

    /**
     * Every loop below walks this list by index, so the order of the add calls in the constructor
     * is the order in which elements get applied.
     */
    private final ArrayList managers = new ArrayList();

    /**
     * Each manager's constructor reads its saved package from the "theme_mix" preferences under
     * the name passed here. These names are therefore preference keys: renaming one drops the
     * saved choice, and that element falls back to the launcher's package.
     */
    ThemesMixManager(ThemeManager manager) {
        action = (ThemeActionManager) add(new ThemeActionManager(manager, ThemeElementType.ACTION, "action"));
        appMutilChoice = (ThemeAppMutilChoiceManager) add(new ThemeAppMutilChoiceManager(manager, ThemeElementType.APP_MUTIL_CHOICE, "appMutilChoice"));
        interactiveArrange = (ThemeArrangeManager) add(new ThemeArrangeManager(manager, ThemeElementType.INTERACTIVE_ARRANGE, "interactiveArrange"));
        clock = (ThemeClockManager) add(new ThemeClockManager(manager, ThemeElementType.CLOCK, "clock"));
        contact = (ThemeContactManager) add(new ThemeContactManager(manager, ThemeElementType.CONTACT, "contact"));
        desktopEffect = (ThemeDesktopEffectManager) add(new ThemeDesktopEffectManager(manager, ThemeElementType.DESKTOP_EFFECT, "desktopEffect"));
        folder = (ThemeFolderManager) add(new ThemeFolderManager(manager, ThemeElementType.FOLDER, "folder"));
        iconMenu = (ThemeIconMenuManager) add(new ThemeIconMenuManager(manager, ThemeElementType.ICON_MENU, "iconMenu"));
        lasso = (ThemeLassoManager) add(new ThemeLassoManager(manager, ThemeElementType.LASSO, "lasso"));
        page = (ThemePageManager) add(new ThemePageManager(manager, ThemeElementType.PAGE, "page"));
        shellOther = (ThemeShellOtherManager) add(new ThemeShellOtherManager(manager, ThemeElementType.SHELL_OTHER, "shellOther"));
        smartButton = (ThemeSmartButtonManager) add(new ThemeSmartButtonManager(manager, ThemeElementType.SMART_BUTTON, "smartButton"));
        unreadCount = (ThemeUnreadCountManager) add(new ThemeUnreadCountManager(manager, ThemeElementType.UNREAD_COUNT, "unreadCount"));
        widgetResize = (ThemeWidgetResizeManager) add(new ThemeWidgetResizeManager(manager, ThemeElementType.WIDGET_RESIZE, "widgetResize"));
    }

    /**
     * Returns its argument so a field can be stored and registered in one expression. The cast in
     * the constructor gets back the very object it just created.
     */
    private ThemeMixElementManager add(ThemeMixElementManager manager) {
        managers.add(manager);
        return manager;
    }

    /**
     * ThemeElementType.getParserState decides, per manager id, whether the mask takes it. Elements
     * the mask leaves out keep their current package. ThemeManager.applyTheme has already turned a
     * null or empty name into the launcher's package.
     */
    void applyTheme(String packageName, int mask) {
        for (int i = 0; i < managers.size(); i++) {
            ThemeMixElementManager manager = (ThemeMixElementManager) managers.get(i);
            if (ThemeElementType.getParserState(mask, manager.id)) {
                manager.apply(packageName);
            }
        }
    }

    /**
     * Re-applying the same package name is how an installed or replaced theme package is picked up
     * again. apply clears the parsed description, caches the files again and reloads everything
     * showing the element. Managers using other packages are untouched.
     */
    void reloadPackage(String packageName) {
        for (int i = 0; i < managers.size(); i++) {
            ThemeMixElementManager manager = (ThemeMixElementManager) managers.get(i);
            if (manager.getPackageName().equals(packageName)) {
                manager.apply(packageName);
            }
        }
    }

    /**
     * Each element currently taken from the removed package gets the launcher's own package, which
     * apply saves, so the built-in choice also holds after restart. If the launcher's own package
     * is passed, its elements simply re-apply it.
     */
    void resetPackage(String packageName) {
        for (int i = 0; i < managers.size(); i++) {
            ThemeMixElementManager manager = (ThemeMixElementManager) managers.get(i);
            if (manager.getPackageName().equals(packageName)) {
                manager.apply(manager.themeManager.getContext().getPackageName());
            }
        }
    }

    /**
     * Maps an element type to its string resource. For example, CLOCK gives text_clock.
     * SHELL_OTHER and any type not listed share the "other" title.
     */
    public static String getTypeTitle(Context context, int type) {
        int title;
        switch (type) {
            case ThemeElementType.CLOCK:
                title = R.string.text_clock;
                break;
            case ThemeElementType.FOLDER:
                title = R.string.widget_folder;
                break;
            case ThemeElementType.CONTACT:
                title = R.string.widget_contact;
                break;
            case ThemeElementType.PAGE:
                title = R.string.menu_desktop_editor;
                break;
            case ThemeElementType.DESKTOP_EFFECT:
                title = R.string.text_desktop_effect;
                break;
            case ThemeElementType.SMART_BUTTON:
                title = R.string.text_smart_button;
                break;
            case ThemeElementType.ICON_MENU:
                title = R.string.theme_element_icon_menu;
                break;
            case ThemeElementType.WIDGET_RESIZE:
                title = R.string.theme_element_resize;
                break;
            case ThemeElementType.LASSO:
                title = R.string.mn_action_lasso_mode;
                break;
            case ThemeElementType.INTERACTIVE_ARRANGE:
                title = R.string.pop_menu_arrangement;
                break;
            case ThemeElementType.UNREAD_COUNT:
                title = R.string.mn_unread_count;
                break;
            case ThemeElementType.APP_MUTIL_CHOICE:
                title = R.string.text_multi_choice;
                break;
            case ThemeElementType.ACTION:
                title = R.string.theme_element_app_selector;
                break;
            case ThemeElementType.SHELL_OTHER:
            default:
                title = R.string.theme_element_other;
                break;
        }
        return context.getString(title);
    }
}
