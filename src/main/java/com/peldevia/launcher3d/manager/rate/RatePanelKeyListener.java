/*
 * Key listener for the overlay that RatePanel pushes. A page scroll refreshes the panel, and any
 * other key is ignored.
 */
package com.peldevia.launcher3d.manager.rate;

import android.view.KeyEvent;

import com.peldevia.launcher3d.input.KeyHandler;

class RatePanelKeyListener extends KeyHandler {
	final RatePanel panel;
	RatePanelKeyListener(RatePanel host) {
		this.panel = host;
	}
	
	@Override
	public void onPageScroll(final int type, final int i, final int arg2, final int duration) {
		this.panel.update();
	}

	@Override
	public void onKeyDown(final int action, final KeyEvent trigger) {
		// Back closes the panel with its fade-out.
		if (action == KeyEvent.KEYCODE_BACK) {
			this.panel.hide();
		}
	}
	@Override
	public void onKeyUp(final int keyCode, final KeyEvent event) {
	}
}
