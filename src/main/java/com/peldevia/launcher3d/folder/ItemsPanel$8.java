package com.peldevia.launcher3d.folder;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

class ItemsPanel$8 implements Runnable {
	final ItemsPanel outer;

	ItemsPanel$8( ItemsPanel outer ) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.updating = false;

		// Builds a comma-terminated id list such as "3,7,". Children that are not SelectableItem
		// are skipped, and with no matching children the list stays empty.
		String r = "";
		for( Object obj : outer.children() ) {
			if( obj instanceof SelectableItem ) {
				SelectableItem item = (SelectableItem)obj;
				ItemInfo info = item.getItemInfo();
				r = r + info.id + ",";
			}
		}

		ItemsPanel$8$1 task = new ItemsPanel$8$1( this, r );
		// The database write is posted to the engine listener instead of running here.
		EngineState.getListener().post( task );
	}
}
