package com.peldevia.launcher3d.manager.linepicker;

import com.galranor.C3DEngine.render.Container3d;

class LinePicker$1 extends Container3d {

	final LinePicker picker;

	LinePicker$1(LinePicker linePicker) {
		super();
		picker = linePicker;
	}

	@Override
	public void onDrawStart() {}

	@Override
	public void onKillFocus() {
		picker.hide();
	}
}
