package com.peldevia.launcher3d.folder;

import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;

class ItemsPanel$5 implements Runnable {
	final ItemsPanel outer;

	/**
	 * Holds one item so its removal from the panel waits until this runs.
	 */
	ItemsPanel$5( ItemsPanel outer, final MultiChoiceItem item_ ) {
		this.outer = outer;
		this.item = item_;
	}

	@Override
	public void run() {
		outer.removeChild( this.item );
	}
	private final MultiChoiceItem item;
}
