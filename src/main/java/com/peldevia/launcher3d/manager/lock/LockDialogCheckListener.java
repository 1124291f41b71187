/*
 * Reacts to the relock checkbox in the unlock dialog. It saves the choice, updates the dialog's
 * in-memory flag and refreshes the explanatory text.
 */
package com.peldevia.launcher3d.manager.lock;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.peldevia.launcher3d.manager.settings.SettingsStore;

class LockDialogCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LockDialog owner;
	private final TextView relockText;
	LockDialogCheckListener(LockDialog host, TextView relocktext) {
		this.owner = host;
		this.relockText = relocktext;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SettingsStore.setRelockEnabled(isChecked);
		// LockDialog reads relockOnExit in onScreenOn and lock, so this field must change along
		// with the stored setting.
		owner.relockOnExit = isChecked;
		owner.updateRelockText(relockText);
	}
}
