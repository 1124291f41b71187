/*
 * Shows a RatePanelView as an overlay. show creates the view and key listener on first use,
 * refreshes the view and pushes an overlay that uses the listener. It then attaches the view and
 * posts RatePanelShowTask. hide fades the view out over 300 ms and posts RatePanelHideTask, which
 * pops the overlay. hide uses the view that show creates, so it must come after show.
 */
package com.peldevia.launcher3d.manager.rate;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.input.KeyHandler;
import com.peldevia.launcher3d.manager.ManagerRegistry;

public class RatePanel {

	private KeyHandler listener;
	RatePanelView view;

	public void show() {
		if (this.view == null) {
			this.createView(); 
		}
		this.update();
		final Container3d container = ManagerRegistry.iconManager.pushOverlay(this.listener);
		// Detaching first lets show run again while the view is still attached. Setting alpha to
		// 255 undoes the fade to 0 from an earlier hide.
		this.view.removeFromParent();
		this.view.reset();
		this.view.alpha(255);
		container.addChild(this.view);

		ManagerRegistry.iconManager.post(new RatePanelShowTask(this));
	}

	public void hide() {
		this.view.onHide();
		final Tween tween = new Tween();
		tween.setTargetAlpha(0);
		TweenManager.addTween(this.view);
		TweenManager.startTween(this.view, 300, tween);
		ManagerRegistry.iconManager.post(new RatePanelHideTask(this), true);
	}

	private void createView() {
		this.view = new RatePanelView();

		this.listener = new RatePanelKeyListener(this);
	}

	public void update() {
		this.view.refresh();
	}
}
