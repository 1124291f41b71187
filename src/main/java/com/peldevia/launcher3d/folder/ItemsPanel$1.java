package com.peldevia.launcher3d.folder;

import com.peldevia.launcher3d.multichoice.item.ItemListProvider;
import com.peldevia.launcher3d.multichoice.item.MultiSelectHelper;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

class ItemsPanel$1 extends MultiSelectHelper {
	final ItemsPanel outer;

	ItemsPanel$1( ItemsPanel outer, Object source, ItemListProvider provider ) {
		super( source, provider );
		this.outer = outer;
	}
	
	/**
	 * Only copies the panel's current highlight onto the item; the base behaviour is not called.
	 */
	@Override
	public void addSelected(SelectableItem item) {
		item.setHighlight( outer.highlight );
	}
}
