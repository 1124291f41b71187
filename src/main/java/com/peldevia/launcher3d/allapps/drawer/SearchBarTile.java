/*
 * A fixed-height search bar made of a translucent white background with googleButton at the left
 * and voiceButton at the right, all inside a root container offset by −100 scaled units in y.
 * Clicks on the background and on voiceButton each forward a different code to
 * ManagerRegistry.actionManager.performAction. Button textures load on draw while their ids are 0
 * and are freed only by releaseTextures. layoutForWidth places the buttons from the given width
 * and resizes the background and its hit box. animateIn restarts a 750 ms fade and slide of root
 * back to its resting y.
 */
package com.peldevia.launcher3d.allapps.drawer;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.LayoutContainer;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.dimens.Dimens;

public class SearchBarTile extends LayoutContainer {

	private Container3d root;
	/**
	 * Used as the container height in layoutForWidth, separate from the background's height of 120
	 * scaled units.
	 */
	private static final int barHeight = ScreenLayout.scaleEven(160);
	TextureElement voiceIcon = new TextureElement(0, false);
	TextureElement googleIcon = new TextureElement(0, false);
	private GridMesh voiceButton;
	private GridMesh googleButton;
	private Container3d hintsLayer;
	private AppDrawer host;
	private GridMesh background;

	public SearchBarTile(AppDrawer host) {
		this.host = host;
		root = new Container3d();

		// Starts at the full content width; layoutForWidth replaces this with the width it is
		// given.
		background = new GridMesh(ScreenLayout.contentWidthFull, ScreenLayout.scale * 120, false);
		background.setDefaultColor(new Color4(255, 255, 255, 60));
		background.setMouseEventListener(new MouseListener(background) {
			@Override
			public void onClick(MotionEvent e) {
				ManagerRegistry.actionManager.performAction(7, true);
			}
		});
		root.addChild(background);

		hintsLayer = new Container3d();
		root.addChild(hintsLayer);

		voiceButton = new GridMesh(Dimens.headerHeight, Dimens.headerHeight, false) {
			public void onDrawStart() {
				if (voiceIcon.id == 0) {
					EngineState.getRenderer().loadTexture(voiceIcon, R.drawable.drawer_top_menu_button_voice_search);
				}
			}
		};
		voiceButton.textures().addElement(voiceIcon);
		voiceButton.calAABB();
		voiceButton.setMouseEventListener(new MouseListener(voiceButton) {
			@Override
			public void onClick(MotionEvent e) {
				ManagerRegistry.actionManager.performAction(8, true);
			}
		});

		googleButton = new GridMesh(ScreenLayout.scaleValue(170),
				ScreenLayout.scaleValue(61), false) {
			public void onDrawStart() {
				if (googleIcon.id == 0) {
					EngineState.getRenderer().loadTexture(googleIcon, R.drawable.allapps_google_icon);
				}
			}
		};
		googleButton.position().y = ScreenLayout.scaleValue(-5);
		googleButton.textures().addElement(googleIcon);
		// Both buttons live in hintsLayer, so they share a parent apart from the background.
		hintsLayer.addChild(googleButton);

		hintsLayer.addChild(voiceButton);

		addChild(root);
		root.position().y = -ScreenLayout.scaleValue(100);
	}

	@Override
	public void layoutForWidth(int width) {
		// Left-aligns the button 40 scaled units in from the left edge: at width 1080 and scale 1,
		// the centre is −540 + 40 + 85 = −415.
		googleButton.position().x = -width / 2.0f + ScreenLayout.scaleValue(40)
				+ googleButton.getWidth() / 2.0f;
		// The voice button's centre sits one headerHeight in from the right edge.
		voiceButton.position().x = width / 2.0f - Dimens.headerHeight;
		background.setWidth(width);
		setHeight(barHeight);
		// The hit box is recomputed after setWidth so clicks cover the new width.
		background.calAABB();
	}

	public void releaseTextures() {
		EngineState.getRenderer().deleteTexture(voiceIcon);
		EngineState.getRenderer().deleteTexture(googleIcon);
	}

	public void animateIn() {
		// root restarts offset by AppDrawer.scale and fully transparent, then tweens to its
		// resting y at full alpha; stopping first keeps repeated calls from stacking tweens.
		root.position().y = -ScreenLayout.scaleValue(100) + AppDrawer.scale;
		root.alpha(0);
		Tween tween = new Tween();
		tween.setTargetAlpha(255);
		tween.setEasing(TweenEase.INOUT);
		tween.setY(-ScreenLayout.scaleValue(100));
		TweenManager.stopTween(root);
		TweenManager.startTween(root, 750, tween);
	}
}
