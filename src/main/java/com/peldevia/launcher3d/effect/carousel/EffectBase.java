/*
 * Shared base for the menu effects. Each effect is a selectable item that owns a MenuEffectView
 * preview, and each animation and layout hook here is an empty default that subclasses override.
 * The preview's draw hook applies a PrimeEffect y adjustment of -38 scaled units after its
 * children draw.
 */
package com.peldevia.launcher3d.effect.carousel;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Group3d;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.prime.PrimeEffect;
import com.peldevia.launcher3d.carousel2.SelectableItem;
import com.peldevia.launcher3d.ui.iconmenu.IconMenuItemView;

import java.util.ArrayList;

public class EffectBase extends SelectableItem {
	/**
	 * Radius of the preview's arc; ArcEffect.playIn places the four preview items at this
	 * distance.
	 */
	public static final float offset = ScreenLayout.scaleValue(65);
	private MenuEffectView view;

	public EffectBase(int id, boolean noop) {
		super(id, 0, noop);
		view = new MenuEffectView(this) {
			@Override
			public void onDrawChildEnd() {
				super.onDrawChildEnd();
				PrimeEffect.setYIfPressed(EffectBase.this, ScreenLayout.scaleValue(-38));
			}
		};
	}

	public MenuEffectView getView() {
		return view;
	}

	/**
	 * The effect the popup menu currently opens with carries the focus dot.
	 */
	public boolean isHighlighted() {
		return ManagerRegistry.cameraManager.dragManager.getSelected() == this;
	}

	/**
	 * The looping preview starts over at its next draw.
	 */
	public void resetPreview() {
		// Clearing running makes MenuEffectView.onDrawStart call playIn again on the next draw.
		view.running = false;
	}

	public void releaseView() {
		view.removeFromParent();
	}

	public void layoutItems(ArrayList<?> menuItems, float centerX, float centerY) {

	}

	public void prepare() {

	}

	public void onItemShow(IconMenuItemView view) {

	}

	public void onItemHide(IconMenuItemView view) {

	}

	/**
	 * Default per-item delay, the same 380 for every index.
	 */
	public int getDelay(int index) {
		return 380;
	}

	public void playIn(Group3d content, Runnable complete) {

	}

	public void playOut(Group3d content, Runnable complete) {

	}
}
