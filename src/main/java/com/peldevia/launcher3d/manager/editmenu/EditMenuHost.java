package com.peldevia.launcher3d.manager.editmenu;

import com.peldevia.launcher3d.manager.linepicker.WidgetSettings;

/**
 * Holds the edit menu and the decoration switches it shows; both are built by initialize.
 */
public class EditMenuHost {

    public EditMenu editMenu;
    private WidgetSettings widgetSettings;

    public void initialize() {
        widgetSettings = new WidgetSettings();
        editMenu = new EditMenu();
    }

    public WidgetSettings getWidgetSettings() {
        return widgetSettings;
    }
}
