/*
 * Settings page that offers the menu opening effects for selection. The constructor registers two
 * CarouselTransition, two ArcEffect and two LinearEffect instances; each Arc and Linear pair
 * differs only in the staggered flag. The choice is persisted through SettingsStore as a multi
 * flag plus a key. Selection changes are forwarded to onEffectSelected, which is an empty hook
 * here.
 */
package com.peldevia.launcher3d.menu.page;

import com.peldevia.launcher3d.effect.carousel.ArcEffect;
import com.peldevia.launcher3d.effect.carousel.CarouselTransition;
import com.peldevia.launcher3d.effect.carousel.EffectBase;
import com.peldevia.launcher3d.effect.carousel.LinearEffect;
import com.peldevia.launcher3d.ui.iconmenu.IconMenu;
import com.peldevia.launcher3d.carousel2.ItemSelector;
import com.peldevia.launcher3d.carousel2.SelectableItem;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.util.ArrayList;

public class MenuEffectPage extends ItemSelector {
	/**
	 * The single IconMenu that pickRandom, getMenuView and getPreviewer all return.
	 */
	private IconMenu effect;

	@Override
	public void onSelectionChanged(Object item) {
		// The cast assumes the selected item is an EffectBase.
		onEffectSelected((EffectBase) item);
	}

	public MenuEffectPage() {
		super();

		ArrayList<SelectableItem> effects = new ArrayList<SelectableItem>();
		effect = new IconMenu();
		effects.add(new CarouselTransition(0, true, false));
		effects.add(new CarouselTransition(1, false, false));
		effects.add(new ArcEffect(10, true, true));
		effects.add(new ArcEffect(11, false, true));
		effects.add(new LinearEffect(20, true, true));
		effects.add(new LinearEffect(21, false, true));

		this.setItems(effects);
	}

	public void initSelection() {

	}

	public IconMenu pickRandom() {
		return effect;
	}

	public IconMenu getMenuView() {
		return pickRandom();
	}

	public IconMenu getPreviewer() {
		return pickRandom();
	}

	public boolean isEffectReady() {
		// Returns false when no menu is set; otherwise it reports whether the menu is showing.
		if (effect == null) {
			return false;
		}
		return effect.isShowing();
	}

	public void onEffectSelected(EffectBase effect) {

	}

	@Override
	public void saveState(boolean multi, String key) {
		SettingsStore.setEffectMulti(multi);
		SettingsStore.setEffectKey(key);
	}

	@Override
	public boolean readConfigMulti() {
		return SettingsStore.isEffectMulti();
	}

	@Override
	public String getConfigKey() {
		return SettingsStore.getEffectKey();
	}
}
