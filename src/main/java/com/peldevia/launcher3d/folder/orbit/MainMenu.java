/*
 * Holds the plus button and slides the menu in and out at the screen's top-left bound. show adds
 * the menu to the scene if it is not attached and slides it from 100 scaled units left of
 * boundLeft to boundLeft. hide slides it back and detaches it when the slide ends. slideTo and
 * collapse move only the plus button while morphing it open or closed. A tap calls onTap, which
 * subclasses supply.
 */
package com.peldevia.launcher3d.folder.orbit;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;

public class MainMenu extends Container3d {
	private PlusButton plusButton;

	public MainMenu() {
		// init the plus button
		plusButton = new PlusButton();
		addChild(plusButton);

		// set mouse listener
		setMouseEventListener(new MouseListener(this) {
			@Override
			public void onClick(MotionEvent event) {
				MainMenu.this.onTap();
			}
		});

		// set aabb
		setAABBPX(-ScreenLayout.scaleValue(150), -ScreenLayout.scaleValue(150), 0, ScreenLayout.scaleValue(150), ScreenLayout.scaleValue(150), 0);

	}

	// should be override
	public void onTap() {
	}

	public void show() {
		// The start position is set only on first attach. Calling show while the menu is still
		// attached restarts the slide from wherever the menu is.
		if (parent() == null) {
			ManagerRegistry.iconManager.addToScene(this);
			position().x = ScreenLayout.boundLeft - ScreenLayout.scaleValue(100);
			position().y = ScreenLayout.boundTop - ScreenLayout.scaleValue(84);
			plusButton.position().x = ScreenLayout.scaleValue(45);
		}

		// tween x
		Tween slideTween = new Tween();
		slideTween.setX(ScreenLayout.boundLeft);
		TweenManager.stopTween(this);
		TweenManager.startTween(this, 500, slideTween);
	}

	public void updateLayout(){
		position().x = ScreenLayout.boundLeft;
		position().y = ScreenLayout.boundTop - ScreenLayout.scaleValue(84);
	}

	public void hide() {
		// tween x
		Tween slideTween = new Tween() {
			@Override
			public void onTweenEnd() {
				// Removal runs in onTweenEnd, so the menu leaves the scene as the slide ends.
				MainMenu.this.removeFromParent();
			}
		};
		slideTween.setX(ScreenLayout.boundLeft - ScreenLayout.scaleValue(100));
		TweenManager.stopTween(this);
		TweenManager.startTween(this, 500, slideTween);
	}

	public void slideTo(float x) {
		plusButton.open();

		// tween x
		Tween slideTween = new Tween();
		slideTween.setX(x);
		TweenManager.stopTween(plusButton);
		TweenManager.startTween(plusButton, 500, slideTween);
	}

	public void collapse() {
		plusButton.close();

		// tween x
		Tween slideTween = new Tween();
		// 45 scaled units is the button x that show sets, so collapse returns the button to its
		// resting place.
		slideTween.setX(ScreenLayout.scaleValue(45));
		TweenManager.stopTween(plusButton);
		TweenManager.startTween(plusButton, 500, slideTween);
	}

}
