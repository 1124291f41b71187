/*
 * Registers the fixed set of drawer transition effects with the item selector and forwards page
 * geometry to all of them. It routes selection changes to a typed hook and stores the selection
 * mode and key in the drawer settings. Every registered item is cast to TransitionEffect, so only
 * effects may be added.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import com.galranor.C3DEngine.api.element.Number3d;
import com.peldevia.launcher3d.carousel2.ItemSelector;
import com.peldevia.launcher3d.carousel2.SelectableItem;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.util.ArrayList;

public class TransitionEffectManager extends ItemSelector{
	
	public TransitionEffectManager() {
		ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();
		
		// Selector ids go from 10 to 100 in steps of 10. The first three effects are created with
		// enable false and the rest with true.
		items.add(new SmoothTransition(10, false));
		items.add(new CylinderTransition(20, false));
		items.add(new SphereTransition(30, false));
		items.add(new ExtrusionTransition(40, true));
		items.add(new RandomTransition(50, true));
		items.add(new BottleTransition(60, true));
		items.add(new RotationYTransition(70, true));
		items.add(new RoundTransition(80, true));
		items.add(new ScaleTransition(90, true));
		items.add(new RotationZTransition(100, true));
		
		setItems(items);
	}
	
	/**
	 * 动画效果布局
	 */
	public void layout(int pageWidth, int pageHeight, int numColumns, int numRows, 
			ArrayList<Number3d> positions) {
		// Every effect is set up, not just the selected one, so switching effects needs no further
		// layout call.
		int numItems = getItemCount();
		for (int i=0; i<numItems; i++) {
			TransitionEffect effect = (TransitionEffect) getItem(i);
			effect.setup(pageWidth, pageHeight, numColumns, numRows, positions);
		}
	}
	
	@Override
	public void onSelectionChanged(Object object) {
		// The selector reports a plain object; it is cast here, so a non-effect item would throw
		// ClassCastException.
		onEffectSelected((TransitionEffect) object);
	}
	
	@Override
	public void saveState(boolean enable, String selectorId) {
		// Stores whether multiple effects are enabled and which selector id was chosen;
		// readConfigMulti and getConfigKey read back these two settings.
		SettingsStore.setDrawerEffectMulti(enable);
		SettingsStore.setDrawerEffectKey(selectorId);
	}
	
	@Override
	public boolean readConfigMulti() {
		return SettingsStore.isDrawerEffectMulti();
	}
	
	@Override
	public String getConfigKey() {
		return SettingsStore.getDrawerEffectKey();
	}
	
	@Override
	public void refresh() {
		super.refresh();
	}
	
	/**
	 * Empty hook; subclasses override it to react when the user picks an effect.
	 */
	public void onEffectSelected(TransitionEffect effect) {}
	
}
