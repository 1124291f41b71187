/*
 * Builds the looping preview tile for one effect: a five-item group in which item 4 shows texture
 * tile 0 and items 0 to 3 show tile 1 and are moved by the effect. On a draw with running cleared,
 * onDrawStart sets running and calls the effect's playIn. The playIn completion posts hideEffect
 * after 300 ms, which calls playOut, and the playOut completion clears running so the next draw
 * starts the cycle again. All instances share one static texture, which is loaded on draw while
 * its id is 0.
 */
package com.peldevia.launcher3d.effect.carousel;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.menu.effect.PreviewNode;

public class MenuEffectView extends PreviewNode {
	private static TextureElement menuTexture = new TextureElement(0, false);
	/**
	 * Stops the cycle from restarting while its in, pause or out phase is still running;
	 * EffectBase.resetPreview clears it to force a restart.
	 */
	boolean running = false;
	EffectBase effect;
	Runnable delayedHide, hideEffect, resetRunning;
	private Runnable showEffect;

	public MenuEffectView(EffectBase effect) {
		super(new Group3d(5, 60, 120, 60));
		this.effect = effect;
		content.useVBO(false);

		Group3d group = (Group3d) content;
		group.textures().addElement(menuTexture);

		Item3d item = group.getItem(4);
		item.setTile(0, 0, 1, 1, ScreenLayout.scaleValue(60), ScreenLayout.scaleValue(60));
		item.update();

		for (int i = 0; i < 4; i++) {
			item = group.getItem(i);
			item.setTile(1, 0, 1, 1, ScreenLayout.scaleValue(60), ScreenLayout.scaleValue(60));
			// The four moving items get a normal facing +z.
			item.normal.setAll(0, 0, 1);
			item.update();
		}

		delayedHide = new Runnable() {
			@Override
			public void run() {
				EngineState.getListener().postDelayed(hideEffect, 300);
			}
		};

		hideEffect = new Runnable() {
			@Override
			public void run() {
				effect.playOut((Group3d) content, resetRunning);
			}
		};

		resetRunning = new Runnable() {
			@Override
			public void run() {
				running = false;
			}
		};

		showEffect = new Runnable() {
			@Override
			public void run() {
				effect.playIn((Group3d) content, delayedHide);
			}
		};

		calAABB();
	}

	@Override
	public void onDrawStart() {
		if (running == false) {
			running = true;
			showEffect.run();
		}
		if (menuTexture.id == 0) {
			EngineState.getRenderer().loadTexture(menuTexture, R.drawable.menu_effect_element);
		}
	}

	public static void loadTextures() {
		if (menuTexture.id != 0) {
			EngineState.getRenderer().releaseTexture(menuTexture);
		}
		PreviewNode.releaseTextures();
	}
}
