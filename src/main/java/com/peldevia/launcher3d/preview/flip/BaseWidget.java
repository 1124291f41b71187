/*
 * A base for preview widgets that queue one BackgroundTask per drawable in tasks and run them all
 * through startLoading. Each task removes itself through finishTask, and the last one to finish
 * triggers invalidate. attach loads resources, synchronously when not animated, and detach stops
 * the widget and releases them. The lifecycle methods form chains that end in empty hooks:
 * startAnimation, onShow, onResume; stopAnimation, resetPose, onReset, onPause; releaseResources,
 * releaseTextures, onDestroy; and loadResources, loadTextures.
 */
package com.peldevia.launcher3d.preview.flip;

import android.content.Context;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.galranor.C3DEngine.api.core.VTextureManager;
import com.galranor.C3DEngine.api.element.TextureElement;

import java.util.ArrayList;

/**
 * An animated widget preview. Its drawables are queued as BackgroundTasks and decoded one after
 * another; each result is delivered to setTexture. The host drives it through FolderCallback.
 */
public abstract class BaseWidget extends VObject3dContainer implements TextureTarget, FolderCallback {
	public VTextureManager textureManager;
	public Context context;
	public boolean loaded;
	protected final ArrayList tasks = new ArrayList();
	/**
	 * Another name for the same list as tasks, not a second queue.
	 */
	protected final ArrayList loadTasks = tasks;
	/**
	 * Guards play, so repeated calls start the animation only once until stop or release clears
	 * the flag.
	 */
	private boolean playing;

	public BaseWidget(VTextureManager textureManager, Context context) {
		this.textureManager = textureManager;
		this.context = context;
	}

	protected void bindTexture(int resourceId, VObject3d... bindObjects) {
		tasks.add(new BackgroundTask(this, this, resourceId, bindObjects));
	}

	protected void loadTexture(int resourceId, VObject3d... bindObjects) {
		bindTexture(resourceId, bindObjects);
	}

	/**
	 * Runs the queued tasks: at once on this thread when sync, otherwise serially in the
	 * background.
	 */
	protected void startLoading(boolean sync) {
		// Takes a snapshot because a sync run calls finishTask, which removes tasks from the list
		// while the loop is still running.
		Object[] pending = tasks.toArray();
		for (Object task : pending) {
			if (sync) {
				((BackgroundTask) task).executeNow();
			} else {
				((BackgroundTask) task).execute();
			}
		}
	}

	protected void onCreated(boolean sync) {
		startLoading(sync);
	}

	protected void afterLoad(boolean sync) {
		startLoading(sync);
	}

	public void finishTask(BackgroundTask task) {
		// When the last queued task is removed, the widget redraws once.
		tasks.remove(task);
		if (tasks.isEmpty()) {
			invalidate();
		}
	}

	@Override
	public void setTexture(int id, TextureElement texture) {
	}

	public void loadResources(boolean sync) {
		loadTextures(sync);
	}

	public void loadTextures(boolean sync) {
	}

	public void releaseResources() {
		releaseTextures();
	}

	public void releaseTextures() {
		onDestroy();
	}

	public void onDestroy() {
	}

	public void startAnimation() {
		onShow();
	}

	public void onShow() {
		onResume();
	}

	public void onResume() {
	}

	public void stopAnimation() {
		resetPose();
	}

	public void resetPose() {
		onReset();
	}

	public void onReset() {
		onPause();
	}

	public void onPause() {
	}

	public void onVisibilityChanged(boolean visible) {
	}

	/**
	 * Ends the current animation cycle; the next play starts a new one.
	 */
	public void release() {
		playing = false;
	}

	public void onFlipComplete() {
		release();
	}

	public void onAnimationEnd() {
		release();
	}

	@Override
	public void play() {
		if (!playing) {
			playing = true;
			startAnimation();
		}
	}

	@Override
	public void stop() {
		playing = false;
		stopAnimation();
	}

	@Override
	public void attach(boolean animated) {
		// When animated is false, resources load now on this thread; when it is true, decoding
		// happens in the background.
		loadResources(!animated);
		onVisibilityChanged(true);
	}

	@Override
	public void detach() {
		stop();
		onVisibilityChanged(false);
		releaseResources();
	}
}
