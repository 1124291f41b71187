/*
 * Maps a tapped dialog row, by its index in the dialog's adapter, to its element info and hands
 * that to the picker, which returns the package and finishes.
 */
package com.peldevia.launcher3d.plugin.theme;

import android.content.DialogInterface;

class ElementDialogClickListener implements DialogInterface.OnClickListener {

	final ThemeElementDialog dialog;

	public ElementDialogClickListener(ThemeElementDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		
		ThemeElementInfo info = (ThemeElementInfo) dialog.adapter.getItem(which);
		dialog.picker.onElementChosen(info);
	}
}
