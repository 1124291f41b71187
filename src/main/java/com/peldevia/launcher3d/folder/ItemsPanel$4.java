package com.peldevia.launcher3d.folder;

import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.folder3.FolderItem;

class ItemsPanel$4 implements Runnable {
	final ItemsPanel outer;

	/**
	 * Refreshes one item's icon; the item has to be a FolderItem or the cast throws.
	 */
	ItemsPanel$4( ItemsPanel outer, final SelectableItem item_ ) {
		this.outer = outer;
		this.item = item_;
	}

	@Override
	public void run() {
		((FolderItem)item).refreshIcon();
	}
	private final SelectableItem item;
}
