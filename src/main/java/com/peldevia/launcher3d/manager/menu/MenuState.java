package com.peldevia.launcher3d.manager.menu;

/**
 * Handle of one entry on the notification bar, returned by NotificationCenter.push and handed
 * back to remove it.
 */
public class MenuState {

    public String title;

    public MenuState(String title) {
        this.title = title;
    }
}
