/*
 * Holds twelve named int constants that fill 2131361793 to 2131361804 with each value used once.
 * As compile-time constants, they are copied into any class that uses them when that class is
 * compiled.
 */
package com.peldevia.launcher3d.plugin.themepicker;

public final class BoolIds {

    /**
     * The five constants whose names start with default_ are declared first but take the top of
     * the range, 2131361800 to 2131361804.
     */
    public final static int default_circle_indicator_centered = 2131361800;

    public final static int default_circle_indicator_snap = 2131361801;

    public final static int default_line_indicator_centered = 2131361802;

    public final static int default_title_indicator_selected_bold = 2131361803;

    public final static int default_underline_indicator_fades = 2131361804;

    /**
     * The seven constants whose names start with abc_ take the lower values, 2131361793 to
     * 2131361799, so declaration order and numeric order differ in this class.
     */
    public final static int abc_action_bar_embed_tabs = 2131361793;

    public final static int abc_action_bar_embed_tabs_pre_jb = 2131361794;

    public final static int abc_action_bar_expanded_action_views_exclusive = 2131361795;

    public final static int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131361796;

    public final static int abc_config_allowActionMenuItemTextWithIcon = 2131361797;

    public final static int abc_config_actionMenuItemAllCaps = 2131361798;

    public final static int abc_config_closeDialogWhenTouchOutside = 2131361799;

}
