package com.peldevia.launcher3d.folder;

import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

class ItemsPanel$3 implements Runnable {
	final ItemsPanel outer;

	/**
	 * Refreshes one item's label; the item has to be a LineItem or the cast throws.
	 */
	ItemsPanel$3( ItemsPanel outer, final SelectableItem item_ ) {
		this.outer = outer;
		this.item = item_;
	}

	@Override
	public void run() {
		((LineItem)item).refreshLabel();
	}
	private final SelectableItem item;
}
