/*
 * Closes the picker activity when the element dialog is cancelled, so it finishes without setting
 * a result of its own.
 */
package com.peldevia.launcher3d.plugin.theme;

import android.content.DialogInterface;

class ElementDialogCancelListener implements DialogInterface.OnCancelListener {

	final ThemeElementDialog dialog;

	public ElementDialogCancelListener(ThemeElementDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		dialog.picker.finish();
	}
}
