/*
 * Runs on the UI thread when requestLock finds the desktop locked. It shows the unlock dialog,
 * building it on first use, then calls FeedbackUtils.performFeedback.
 */
package com.peldevia.launcher3d.manager.lock;

import com.peldevia.launcher3d.utils.FeedbackUtils;

class LockDialogShowTask implements Runnable {

	final LockDialog owner;
	LockDialogShowTask(LockDialog host) {
		this.owner=host;
	}

	@Override
	public void run() {
		this.owner.showDialog();
		FeedbackUtils.performFeedback();
	}
}
