package com.peldevia.launcher3d.multichoice.item;

import com.galranor.C3DEngine.core.tween.Tween;

class SelectableItem$3 extends Tween {
		final SelectableItem item;
		private final SelectableItem target;
		private final boolean notifySelection;

		SelectableItem$3(SelectableItem item, SelectableItem target, boolean notifySelection) {
			this.item = item;
			this.target = target;
			this.notifySelection = notifySelection;
		}

		/**
		 * At tween start the z rotation is reset; the selection updates only when notifySelection
		 * is set.
		 */
		public void onBegin() {
			target.rotation().z = 0;
			if(notifySelection){
				item.updateSelection();
			}
		}
	}
