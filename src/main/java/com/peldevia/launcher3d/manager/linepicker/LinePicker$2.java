package com.peldevia.launcher3d.manager.linepicker;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.manager.action.ActionDispatcher;
import com.peldevia.launcher3d.utils.MathUtils;

class LinePicker$2 extends MouseListener {
	final LinePicker picker;
	boolean dragging = false;

	LinePicker$2(LinePicker linePicker, SceneObject target) {
		super(target);
		picker = linePicker;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		ActionDispatcher.cancel();
	}

	@Override
	public void onScroll(MotionEvent downEvent, MotionEvent e, float distanceX, float distanceY) {
		// While the handler is disabled, scrolls go straight to it. Otherwise only the first
		// scroll queues the reparent-and-drag task, until onShowPress resets dragging.
		if (!picker.gestureHandler.isEnabled()) { 
			picker.gestureHandler.handleDrag(downEvent, e);
		} else {
			if (!dragging) {
				// Copied because the task runs after this callback, when the originals may already
				// be recycled.
				final MotionEvent first = MotionEvent.obtain(downEvent);
				final MotionEvent second = MotionEvent.obtain(e);
				final float[] coords = MathUtils.screenToWorld(downEvent);
				dragging = true;
				EngineState.getListener().enqueue(new LinePicker$2$1(this, coords, first, second));
			}

		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
		picker.gestureHandler.handleUp(e);
		picker.hide();
		dragging = false;
	}
}
