package com.peldevia.launcher3d.theme.inside.element;

/**
 * Masks of the theme elements. A parse state is the union of the masks wanted; most masks carry
 * bit 0 besides their own bit, so a state asks for an element only when it holds every bit of the
 * element's mask.
 */
public class ThemeElementType {

    public static final int CLOCK = 4;
    public static final int FOLDER = 8;
    public static final int CONTACT = 16;
    public static final int SHELL_OTHER = 33;
    public static final int PAGE = 257;
    public static final int DESKTOP_EFFECT = 513;
    public static final int SMART_BUTTON = 1025;
    public static final int ICON_MENU = 2049;
    public static final int WIDGET_RESIZE = 4097;
    public static final int LASSO = 8193;
    public static final int INTERACTIVE_ARRANGE = 16385;
    public static final int UNREAD_COUNT = 32769;
    public static final int APP_MUTIL_CHOICE = 131073;
    public static final int ACTION = 524289;

    public static final int ALL = CLOCK | FOLDER | CONTACT | SHELL_OTHER | PAGE | DESKTOP_EFFECT | SMART_BUTTON
            | ICON_MENU | WIDGET_RESIZE | LASSO | INTERACTIVE_ARRANGE | UNREAD_COUNT | APP_MUTIL_CHOICE | ACTION;

    public static boolean getParserState(int state, int mask) {
        return (state & mask) == mask;
    }
}
