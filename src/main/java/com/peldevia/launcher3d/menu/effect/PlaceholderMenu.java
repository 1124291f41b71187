/*
 * Menu page with no content of its own. refresh does nothing, both offsets are zero, and choices
 * are allowed only while the task queue is idle.
 */
package com.peldevia.launcher3d.menu.effect;

import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.ui.menu.carousel.base.MenuPage;

public class PlaceholderMenu extends MenuPage {

	public PlaceholderMenu(int menuText) {
		super(menuText);
	}
	
	public void refresh() {
		
	}
	
	/**
	 * Choices are refused while the launcher's task queue is busy.
	 */
	@Override
	public boolean allowChoice() {
		return !ManagerRegistry.taskManager.getQueue().isBusy();
	}
	
	public float getOffsetX() {
		return 0;
	}
	
	public float getOffsetY() {
		return 0;
	}
}
