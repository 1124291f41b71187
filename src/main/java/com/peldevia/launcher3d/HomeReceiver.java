/*
 * Broadcast receiver that ignores the intent's contents and forwards every broadcast to the Home
 * instance given at construction.
 */
package com.peldevia.launcher3d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeReceiver extends BroadcastReceiver {

	final Home	home;

	HomeReceiver( Home home ) {
		this.home = home;
	}

	@Override
	public void onReceive( Context context, Intent intent ) {
		this.home.onReceiveBroadcast();
	}

}
