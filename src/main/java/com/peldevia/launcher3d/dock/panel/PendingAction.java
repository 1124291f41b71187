package com.peldevia.launcher3d.dock.panel;

import com.peldevia.launcher3d.guide.EditableNode;

/**
 * Runnable that passes its target to perform(). The target has to be set before the action is
 * posted.
 */
public class PendingAction implements Runnable {

	EditableNode target;
	
	/**
	 * Does nothing here; subclasses supply the action.
	 */
	public void perform(EditableNode target){
		
	}
	
	// runs the action once for the current target, then clears it
	@Override
	public void run() {
		if(target!=null){
			perform(target);
			target=null;
		}
		
	}

}
