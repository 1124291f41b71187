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
	 * Choices are refused while the resource manager's task state reports busy.
	 */
	@Override
	public boolean allowChoice() {
		return !ManagerRegistry.resourceManager.getTaskState().isBusy();
	}
	
	public float getOffsetX() {
		return 0;
	}
	
	public float getOffsetY() {
		return 0;
	}
}
