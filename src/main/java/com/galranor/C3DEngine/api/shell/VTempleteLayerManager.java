/*
 * Static pass-throughs to the shared ManagerRegistry.iconManager for adding and removing views,
 * showing a scene, and showing, hiding or removing the screen. The class holds no state, so every
 * call acts on that single registry instance.
 */
package com.galranor.C3DEngine.api.shell;

import android.view.View;
import android.view.ViewGroup;

import com.galranor.C3DEngine.api.core.VObject3dContainer;
import com.peldevia.launcher3d.input.KeyHandler;
import com.peldevia.launcher3d.manager.ManagerRegistry;

public class VTempleteLayerManager {
	public static void addView(View view, ViewGroup.LayoutParams params) {
		ManagerRegistry.iconManager.addView(view, params);
	}

	public static void removeView(View view) {
		ManagerRegistry.iconManager.removeView(view);
	}

	public static VObject3dContainer show(VTempleteSceneCallbacks callbacks) {
		// Casts callbacks.vTarget to KeyHandler, which throws ClassCastException otherwise. It
		// shows that target as a scene and returns the scene's virtual object cast to
		// VObject3dContainer.
		return (VObject3dContainer) ManagerRegistry.iconManager.showScene((KeyHandler) callbacks.vTarget).getVirtualObject();
	}

	/**
	 * 显示桌面
	 */
	public static void showScreen() {
		ManagerRegistry.iconManager.showScreen();
	}

	public static void showScreen(Runnable runnable) {
		ManagerRegistry.iconManager.showScreen(runnable);
	}

	public static void hideScreen() {
		ManagerRegistry.iconManager.hideScreen();
	}

	public static void hideScreen(Runnable runnable) {
		ManagerRegistry.iconManager.hideScreen(runnable);
	}

	public static void remove() {
		ManagerRegistry.iconManager.remove();
	}
}
