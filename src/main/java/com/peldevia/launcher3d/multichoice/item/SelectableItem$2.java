package com.peldevia.launcher3d.multichoice.item;

class SelectableItem$2 implements Runnable {
	    final SelectableItem item;

    	SelectableItem$2(SelectableItem i) {
            item = i;
        }
	    /**
	     * Removes and destroys the border, then nulls it so a later border starts fresh.
	     */
	    public void run() {
	       	if (item.border!=null) {
	        	item.border.textures().removeAll();
	        	item.border.removeFromParent();
	        	item.border.destroy();
	        	item.border = null;
	        }
	    }
	}
