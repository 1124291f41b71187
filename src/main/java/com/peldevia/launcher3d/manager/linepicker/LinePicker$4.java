package com.peldevia.launcher3d.manager.linepicker;

import com.galranor.C3DEngine.api.message.RenderRunnable;
import com.peldevia.launcher3d.folder3.FolderItem;

import java.util.ArrayList;

class LinePicker$4 extends RenderRunnable {
	final LinePicker picker;
	private final FolderItem folder;
	private final ArrayList items;

	/**
	 * type and phase go straight to RenderRunnable; LinePicker posts 2 and 1.
	 */
	LinePicker$4(LinePicker linePicker, int type, int phase, FolderItem working1, ArrayList ccPlaceList1) {
		super(type, phase);
		picker = linePicker;
		folder = working1;
		items = ccPlaceList1;
	}

	@Override
	public void run() {
		folder.addItems(items);
	}
}
