package com.peldevia.launcher3d.drawer.menu;

import com.peldevia.launcher3d.drawer.panel.DrawerPanel;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;

/**
 * A drawer menu page that works on the drawer's pages directly; screen is the drawer it edits.
 */
public class MenuEntry extends MenuItem {
	protected DrawerScreen screen;

	public MenuEntry(DrawerScreen drawerScreen, DrawerPanel panel, int iconRes, String title) {
		super(drawerScreen, panel, iconRes, title);
		this.screen = drawerScreen;
	}
}
