/*
 * Morphs a page's items from their grid positions onto a circle as the page scrolls away, while
 * sliding and spinning the panel. Setup stores the grid positions and precomputes one ring per
 * possible item count, from 1 up to the number of positions. applyProgress picks the ring matching
 * the panel's child count and interpolates each child toward its ring target.
 */
package com.peldevia.launcher3d.drawer.transition.effect.shape;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.drawer.panel.CarouselGroup;

import java.util.ArrayList;

public class RoundTransition extends TransitionEffect {
	private int width;
	private int itemCount;
	private int columnCount;
	/**
	 * Grid positions passed to setup; these are the start points of the interpolation, and the
	 * list is kept by reference.
	 */
	private ArrayList<Number3d> items;
	/**
	 * Entry k holds the ring layout for k+1 items, so it is looked up by child count minus one.
	 */
	private ArrayList<ArrayList<RingItem>> ringItems;

	public RoundTransition(int selectorId, boolean enable) {
		super(selectorId, R.drawable.drawer_transition_effect_round, enable);
	}

	@Override
	public void setup(int pageWidth, int pageHeight, int numColumns,
			int numRows, ArrayList<Number3d> positions) {
		width = pageWidth;
		items = positions;
		itemCount = items.size();
		columnCount = numColumns;

		// The list is reused across setup calls and cleared so rings from an earlier page size
		// don't remain.
		if (ringItems == null) {
			ringItems = new ArrayList<ArrayList<RingItem>>();
		} else {
			ringItems.clear();
		}

		int cr;
		// The ring radius is half the smaller page dimension, less a margin scaled by
		// ScreenLayout.scaleX.
		if (pageWidth > pageHeight) {
			cr = (int) (pageHeight / 2 - 68 * ScreenLayout.scaleX);
		} else {
			cr = (int) (pageWidth / 2 - 68 * ScreenLayout.scaleX);
		}
		for (int u = 1; u < itemCount + 1; u++) {
			ArrayList<RingItem> ringItems = new ArrayList<RingItem>();

			final double step = 2 * Math.PI / u;
			final float stepDeg = 360f / u;
			// The walk starts at index columnCount - 1, decreases, and wraps to u - 1 after 0, so
			// every slot from 0 to u - 1 is used once. With u = 4 and 4 columns, the indices are
			// 3, 2, 1, 0 and the angles are -90, 0, 90 and 180.
			int index = columnCount - 1;

			for (int i = 0; i < u; i++) {
				final RingItem ringItem = new RingItem();

				ringItem.x = (float) (Math.sin(index * step) * cr);
				ringItem.y = (float) (Math.cos(index * step) * cr);
				ringItem.angle = 180 - index * stepDeg;

				ringItems.add(ringItem);

				index--;
				if (index == -1)
					index = u - 1;
			}

			this.ringItems.add(ringItems);
		}
	}

	@Override
	public void applyProgress(CarouselGroup panel3d, float progress) {
		int numChild = panel3d.numChildren();
		panel3d.position().x = width * progress;
		// Past half progress the panel also spins. For example, progress 0.75 gives -(0.25 times
		// 2) times 180, which is -90 degrees.
		if (Math.abs(progress) > 0.5) {
			panel3d.rotation().z = (0 - (progress - 0.5f) * 2) * 180;
		} else {
			panel3d.rotation().z = 0f;
		}
		// Ring morph speed is twice the absolute progress, capped at 1. Progress 0.25 puts items
		// halfway to the ring; from 0.5 onward they sit fully on it.
		float animationSpeed = Math.abs(progress * 2);
		if (animationSpeed > 1) {
			animationSpeed = 1;
		}
		// An empty panel only gets its own slide and spin, because no ring exists for zero items.
		if (numChild == 0) {
			return;
		}

		ArrayList<RingItem> ringItem = ringItems.get(numChild - 1);

		for (int i = 0; i < numChild; i++) {
			final SceneObject child = panel3d.getChildAt(i);

			RingItem target;
			Number3d pos;

			// Children beyond the number of stored positions all reuse the last position and the
			// last ring slot.
			if (i >= itemCount) {
				target = ringItem.get(itemCount - 1);
				pos = items.get(itemCount - 1);
			} else {
				target = ringItem.get(i);
				pos = items.get(i);
			}

			child.position().x = pos.x
					+ (target.x - pos.x) * animationSpeed;
			child.position().y = pos.y
					+ (target.y - pos.y) * animationSpeed;
			child.rotation().z = target.angle * animationSpeed;
		}
	}

	/**
	 * Child positions and panel transform are left as applyProgress last set them.
	 */
	@Override
	public void reset(CarouselGroup panel3d) {
		// do nothing
	}

	@Override
	public void onAttach(CarouselGroup panel3d) {
	}

	@Override
	public void onDetach(CarouselGroup panel3d) {
	}

	@Override
	public void onShow(CarouselGroup panel3d) {
	}

	@Override
	public void onHide(CarouselGroup panel3d) {
	}

	@Override
	public void onFocus(CarouselGroup panel3d) {
	}

	@Override
	public void onScrollEnd(Container3d panelList3d) {
	}

	@Override
	public void onScrollStart(CarouselGroup panel3d) {
	}

	@Override
	public void onScrollStop(CarouselGroup panel3d) {
	}

}
