/*
 * Cancel-button listener for the unlock dialog. Its onClick does nothing, so the dialog's own
 * dismissal is the only effect.
 */
package com.peldevia.launcher3d.manager.lock;

import android.content.DialogInterface;

class LockDialogCancelListener implements DialogInterface.OnClickListener {

	final LockDialog owner;
	LockDialogCancelListener(LockDialog host) {
		this.owner=host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
    }
}
