package com.peldevia.launcher3d.folder;

import com.peldevia.launcher3d.multichoice.item.SelectableItem;

class ItemsPanel$2 implements Runnable {
	final ItemsPanel outer;

	ItemsPanel$2( ItemsPanel outer ) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// Hit-tests the cursor against the laid-out positions. Results -1 to -4 select no item;
		// any other value indexes children().
		int where = outer.host.layout.findTargetIndex( outer.positions, outer.children(), outer.children().size(), outer.startX, outer.startY, outer.endX, outer.endY, outer.cursor.x, outer.cursor.y );
		// negative results select no item
		if( where == -3 || where == -4 ) {
			outer.setSelectedItem( null );
			outer.resetDrag();
			outer.finished = true;
		} 
		else if( where == -1 || where == -2 ) {
			outer.host.exitEditMode();
			outer.setSelectedItem( null );
		} 
		else {
			if( !outer.host.isEditMode() ) {
				outer.host.enterEditMode();
			}
			outer.setSelectedItem( (SelectableItem)outer.children().get( where ) );
		}

		// Every branch ends here: busy is cleared, animation resumes and the panel is redrawn.
		outer.busy = false;
		outer.setAnimationObjectState( true );
		outer.invalidate();
	}
}
