/*
 * Maps one element mask to the single resource a theme package must define for that element, and
 * reports whether the package's resources resolve that name. The clock, folder and desktop effect
 * are checked by their raw XML documents. The other elements are checked by a drawable named by a
 * ThemeShellDescription constant, so the lasso and smart button are judged by drawables even
 * though their colours are read from raw/theme_element.
 */
package com.peldevia.launcher3d.theme.inside.element;

import android.content.Context;

import com.peldevia.launcher3d.theme.inside.description.ThemeShellDescription;

/**
 * Tells whether a theme package brings a given element: each element is known by one resource
 * that a theme providing it must have.
 */
public class ThemeElementChecker {

    /**
     * The switch compares type by equality, so type must be one mask. A union such as ALL or
     * CONTACT | PAGE falls to default and gives false. themeContext must not be null, as its
     * resources are read directly.
     */
    public static boolean isElementAbailable(Context themeContext, int type) {
        String name;
        // Most cases look for a drawable; the three XML cases switch kind to raw.
        String kind = "drawable";
        switch (type) {
            case ThemeElementType.CLOCK:
                name = "theme_clock";
                kind = "raw";
                break;
            case ThemeElementType.FOLDER:
                name = "theme_folder";
                kind = "raw";
                break;
            case ThemeElementType.DESKTOP_EFFECT:
                name = "theme_element";
                kind = "raw";
                break;
            case ThemeElementType.CONTACT:
                name = ThemeShellDescription.CONTACT_PORTRAIT_DEFAULT;
                break;
            case ThemeElementType.SHELL_OTHER:
                name = ThemeShellDescription.PUBLIC_BUTTON_CONFIRM;
                break;
            case ThemeElementType.PAGE:
                name = ThemeShellDescription.PAGE_ADD_BUTTON;
                break;
            case ThemeElementType.SMART_BUTTON:
                name = ThemeShellDescription.SHORTCUT_ADD;
                break;
            case ThemeElementType.ICON_MENU:
                name = ThemeShellDescription.ICON_MENU_EDIT_OFF;
                break;
            case ThemeElementType.WIDGET_RESIZE:
                name = ThemeShellDescription.WIDGET_RESIZE_MATCH_BUTTON;
                break;
            case ThemeElementType.LASSO:
                name = ThemeShellDescription.PICKER_MENU;
                break;
            case ThemeElementType.INTERACTIVE_ARRANGE:
                name = ThemeShellDescription.INTERACTIVE_ARRANGE_BG;
                break;
            case ThemeElementType.UNREAD_COUNT:
                name = ThemeShellDescription.UNREAD_COUNT_BG;
                break;
            case ThemeElementType.APP_MUTIL_CHOICE:
                name = ThemeShellDescription.APP_MULTI_CHOICE;
                break;
            case ThemeElementType.ACTION:
                name = ThemeShellDescription.ACTION_APP_DRAWER_ICON;
                break;
            default:
                return false;
        }
        // getIdentifier returns 0 when the package has no resource of that name and kind, so 0
        // means the element is absent.
        return themeContext.getResources().getIdentifier(name, kind, themeContext.getPackageName()) != 0;
    }
}
