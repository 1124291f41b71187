/*
 * Shows the picker's element choices in a list dialog. The adapter is kept in a field so the click
 * listener can map a row index back to its info, and cancelling the dialog closes the picker.
 */
package com.peldevia.launcher3d.plugin.theme;

import android.app.AlertDialog;

import java.util.ArrayList;

public class ThemeElementDialog {

	final ThemeElementPicker picker;
	ThemeElementAdapter adapter;

	public ThemeElementDialog(ThemeElementPicker picker) {
		this.picker = picker;
	}

	public void showElementDialog(ArrayList elementInfos, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(picker);
		builder.setTitle(title);
		adapter = new ThemeElementAdapter(picker, 0, elementInfos);
		builder.setAdapter(adapter, new ElementDialogClickListener(this));
		builder.setOnCancelListener(new ElementDialogCancelListener(this));
		builder.create().show();
	}
}
