/*
 * Declares the contract every drawer transition keeps. setup receives page geometry and grid
 * positions, applyProgress transforms a panel for a signed scroll progress, and reset undoes it.
 * The rest are lifecycle and scroll hooks. Effects are selectable items identified by a selector
 * id and an icon.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.carousel2.SelectableItem;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;

import java.util.ArrayList;

public abstract class TransitionEffect extends SelectableItem{
	public TransitionEffect(int selectorId, int iconRes, boolean enable) {
		super(selectorId, iconRes, enable);
	}

	/**
	 * Called by the manager for every effect whenever the page layout changes; positions holds the
	 * grid location of each item.
	 */
	public abstract void setup(int pageWidth, int pageHeight, int numColumns, int numRows, 
			ArrayList<Number3d> positions);
	/**
	 * In the shown effects, 0 means at rest, the sign picks the direction, and magnitude 1 is a
	 * full page of travel.
	 */
	public abstract void applyProgress(CarouselGroup panel3d, float progress);
	public abstract void reset(CarouselGroup panel3d);
	public abstract void onAttach(CarouselGroup panel3d);
	public abstract void onDetach(CarouselGroup panel3d);
	public abstract void onShow(CarouselGroup panel3d);
	public abstract void onHide(CarouselGroup panel3d);
	public abstract void onFocus(CarouselGroup panel3d);
	public abstract void onScrollStart(CarouselGroup panel3d);
	public abstract void onScrollEnd(Container3d container3d);
	public abstract void onScrollStop(CarouselGroup panel3d);
}
