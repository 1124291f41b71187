package com.peldevia.launcher3d.manager.linepicker;

import com.galranor.C3DEngine.EngineState;

import java.util.ArrayList;

class LinePicker$3 implements Runnable {
	final LinePicker picker;
	private final ArrayList items;

	LinePicker$3(LinePicker linePicker, ArrayList list) {
		picker = linePicker;
		items = list;
	}

	@Override
	public void run() {
		EngineState.getListener().enqueue(new LinePicker$3$1(this, items));
	}
}
