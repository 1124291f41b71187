package com.peldevia.launcher3d.multichoice.item;

import com.galranor.C3DEngine.core.config.ScreenLayout;
import com.peldevia.launcher3d.guide.WidgetResizeTextures;

/**
 * Attaches a border to the parent, only if none exists, so repeat runs never stack borders.
 */
class SelectableItem$1 implements Runnable {
	    final SelectableItem item;
		private final SelectableItem parent;

    	SelectableItem$1(SelectableItem item, SelectableItem parent) {
            this.item = item;
			this.parent = parent;
        }
	    public void run() {
	       	if (item.border==null) {
	        	// Each side is the parent's extent plus 10*scaleY; e.g. a 100-wide parent at
	        	// scaleY 1.0 gives 110.
	        	item.border = WidgetResizeTextures.createBorder((int)(-parent.minX()+parent.maxX()+ScreenLayout.scaleY*10), (int)(-parent.minY()+parent.maxY()+ScreenLayout.scaleY*10));
	        	item.border.useVBO(false);
	        	item.border.textures().addElement(WidgetResizeTextures.borderTexture);
	        	// Centres the border vertically on the parent.
	        	item.border.position().y = (parent.minY()+parent.maxY())/2;
	        	parent.addChild(item.border);
	        }
	    }
	}
