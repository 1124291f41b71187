/*
 * Posted by show; calls the view's onShown after show has attached it.
 */
package com.peldevia.launcher3d.manager.rate;

class RatePanelShowTask implements Runnable {

	final RatePanel panel;
	RatePanelShowTask(RatePanel host) {
		this.panel = host;
	}

	@Override
	public void run() {
		this.panel.view.onShown();
	}
}
