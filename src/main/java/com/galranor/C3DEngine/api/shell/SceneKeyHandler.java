/*
 * Passes every key-down and key-up event, unchanged, to the object held in the callbacks' mThis
 * field.
 */
package com.galranor.C3DEngine.api.shell;

import android.view.KeyEvent;

import com.peldevia.launcher3d.input.KeyHandler;

class SceneKeyHandler extends KeyHandler {
	final VTempleteSceneCallbacks callbacks;

	SceneKeyHandler(VTempleteSceneCallbacks callbacks) {
		super();
		this.callbacks = callbacks;
	}

	@Override
	public void onKeyDown(int keyCode, KeyEvent event) {
		callbacks.mThis.onKeyDown(keyCode, event);
	}

	@Override
	public void onKeyUp(int keyCode, KeyEvent event) {
		callbacks.mThis.onKeyUp(keyCode, event);
	}
}
