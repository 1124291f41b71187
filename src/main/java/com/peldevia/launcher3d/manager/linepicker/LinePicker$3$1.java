package com.peldevia.launcher3d.manager.linepicker;

import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.ArrayList;

class LinePicker$3$1 implements Runnable {
	final LinePicker$3 owner;
	private final ArrayList items;

	LinePicker$3$1(LinePicker$3 callback, ArrayList list) {
		owner = callback;
		items = list;
	}

	@Override
	public void run() {
		for (SelectableItem ccpp : (ArrayList<SelectableItem>)items) {
			LineUpdater.update(ccpp, null);
		}
	}
}
