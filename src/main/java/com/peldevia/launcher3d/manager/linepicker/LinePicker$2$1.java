package com.peldevia.launcher3d.manager.linepicker;

import android.view.MotionEvent;

import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.carousel2.ItemContainer;

class LinePicker$2$1 implements Runnable {

	final LinePicker$2 owner;
	private final float[] coords;
	private final MotionEvent firstEvent;
	private final MotionEvent secondEvent;

	LinePicker$2$1(LinePicker$2 listener, float[] position, MotionEvent downEvent, MotionEvent moveEvent) {
		owner = listener;
		coords = position;
		firstEvent = downEvent;
		secondEvent = moveEvent;
	}

	/**
	 * Runs on the engine queue. Moves the picker view into the item container at the touch-down
	 * point in world coordinates. Then it replays the copied down and move events so the drag
	 * starts.
	 */
	@Override
	public void run() {
		ItemContainer container = ManagerRegistry.resourceManager.getItemContainer();
		((LinePicker)owner.picker).pickerView.removeFromParent();      
		container.add((SceneObject)((LinePicker)owner.picker).pickerView);
		((LinePicker)owner.picker).pickerView.position().x = coords[0];
		((LinePicker)owner.picker).pickerView.position().y = coords[1];
		owner.picker.gestureHandler.handleDrag(firstEvent, secondEvent);
	}
}
