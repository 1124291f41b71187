package com.peldevia.launcher3d.widget.cubeclock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.core.VTextureManager;
import com.peldevia.launcher3d.widget.cubeclock.provider.TimeoutController;

import java.util.ArrayList;

/**
 * What the cube clock's parts share: context, textures, view units, the objects of its scene, the
 * idle timer, the cube's touch state and the screen-off timeout.
 */
public class ClockContext {
	public final Context context;
	public final VTextureManager textureManager;
	public float viewUnit = 1;
	public float viewScale = 1;
	public final Scene scene = new Scene();
	public final IdleTimer idleTimer = new IdleTimer();
	public final Cube cube = new Cube();
	public final TimeoutController timeoutController;

	public ClockContext(Context context, VTextureManager textureManager, float viewUnit, float viewScale) {
		this.context = context;
		this.textureManager = textureManager;
		this.viewUnit = viewUnit;
		this.viewScale = viewScale;
		this.timeoutController = new TimeoutController(context);
	}

	/** The objects the clock hit-tests and redraws. */
	public static class Scene {
		public final ArrayList<VObject3d> objects = new ArrayList<VObject3d>();

		public void addObject(VObject3d object) {
			if (!objects.contains(object)) {
				objects.add(object);
			}
		}
	}

	/** Keeps the clock from going idle for a while; onIdle runs once the hold runs out. */
	public static class IdleTimer {
		private final Handler handler = new Handler(Looper.getMainLooper());
		public Runnable onIdle;
		public boolean idle;
		private final Runnable expire = new Runnable() {
			@Override
			public void run() {
				idle = true;
				if (onIdle != null) {
					onIdle.run();
				}
			}
		};

		public void hold(long ms) {
			idle = false;
			handler.removeCallbacks(expire);
			handler.postDelayed(expire, ms);
		}

		public void release(long ms) {
			hold(ms);
		}
	}

	/** Touch routing flags of the cube while its settings are shown. */
	public static class Cube {
		public boolean scrollIntercepted;
		public boolean longPressIntercepted;
		public boolean settingsOpen;

		public void interceptMouseEventScroll(boolean intercept) {
			scrollIntercepted = intercept;
		}

		public void interceptMouseEventLongPressOnTimes() {
			longPressIntercepted = true;
		}

		public void setSettingsOpen(boolean open) {
			settingsOpen = open;
		}
	}
}
