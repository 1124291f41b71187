package com.peldevia.launcher3d;

import android.content.Intent;

import com.galranor.C3DEngine.view.ResultListener;

/**
 *
 * interface which is implemented by classes that want to listen for intent
 */

public interface IntentHandler {

	/**
	 * Takes an intent and a completion listener; returns an int.
	 */
	int handleIntent(Intent intent, ResultListener commandCompletionListener);

}
