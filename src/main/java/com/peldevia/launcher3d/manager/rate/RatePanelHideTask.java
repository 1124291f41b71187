/*
 * Runs after hide. It tells the view it is hidden, pops the overlay that show pushed and detaches
 * the view.
 */
package com.peldevia.launcher3d.manager.rate;

import com.peldevia.launcher3d.manager.ManagerRegistry;

class RatePanelHideTask implements Runnable {
	final RatePanel panel;

	RatePanelHideTask(RatePanel host) {
		this.panel = host;
	}

	@Override
	public void run() {
		this.panel.view.onHidden();
		ManagerRegistry.iconManager.popOverlay();
		this.panel.view.removeFromParent();
	}
}
