/*
 * Tracks a wallpaper scroll progress from 0 to 1 and uses it to move either the system wallpaper,
 * through WallpaperManager offsets, or an in-scene wallpaper object along x. Screen changes arrive
 * through updateFromScreen, onScreenSwitched and applyScreenOffset, which turn the active
 * container's screen number and scroll position into a progress value. animateToProgress stores
 * the progress and pixel offset and marks the wallpaper object for animation. applyWallpaperOffset
 * instead places it at once. The instance registers itself for wallpaper-changed broadcasts, which
 * only raise a flag, and it refreshes Refreshable listeners held under a shared lock.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.plugin.themepicker.PluginLoader;

import java.util.ArrayList;

public class ShellWallpaperManager extends BroadcastReceiver {
	WallpaperManager wallpaperManager;
	WallpaperBackground wallpaperObject;
	int wallpaperWidth;
	/**
	 * Set to the screen width by updateScrollWidth. When it is narrower than wallpaperWidth, the
	 * wallpaper can pan by half the difference to either side of centre.
	 */
	int scrollWidth;
	int scrollOffsetX;
	/**
	 * applyWallpaperOffset sets both progress fields to the same value, while animateToProgress
	 * updates only scrollProgress.
	 */
	float scrollProgress;
	float targetProgress;

	/**
	 * Derived from the speed level by setSpeedLevel.
	 */
	static float offsetStep = 0;
	private static int speedLevel = 0;
	/**
	 * Cleared whenever animateToProgress starts moving the wallpaper object.
	 */
	boolean idle = true;
	/**
	 * These are compared against SettingsStore.getWallpaperMode(): offsets follow the pages only
	 * in wallpaperScreen mode, unless a call forces them.
	 */
	public static int wallpaperScreen = 0;
	public static int otherScreen = 1;
	/**
	 * Guards every read and write of listeners.
	 */
	Object lock = new Object();
	/**
	 * Starts true and is set again by onReceive on each wallpaper-changed broadcast.
	 */
	public boolean wallpaperChanged = true;
	@SuppressWarnings("rawtypes")
	private ArrayList listeners = new ArrayList();

	private WallpaperMenu wallpaperView;

	@SuppressLint("ServiceCast")
	public ShellWallpaperManager(Context context) {
		this.wallpaperManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
		wallpaperObject = new WallpaperBackground(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
		// The receiver is registered on the engine's context, not on the context passed in, so it
		// lives as long as that registration.
		EngineState.getContext().registerReceiver(this, filter);
		// Level 3 gives offsetStep = 0.05 + 3 / 5 * 0.15 = 0.14.
		setSpeedLevel(3);
	}

	public WallpaperMenu getWallpaperView() {
		return wallpaperView;
	}

	// scroll listeners
	public void addListener(Refreshable listener) {
		synchronized (lock) {
			// A listener added twice is kept once, so refresh runs once per listener.
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}

	public void addRefreshable(Refreshable listener) {
		addListener(listener);
	}

	public void removeRefreshable(Refreshable listener) {
		removeListener(listener);
	}

	/** Whether the system wallpaper is a live one. */
	public boolean isLiveWallpaper() {
		return getWallpaperManager().getWallpaperInfo() != null;
	}

	public void removeListener(Refreshable listener) {
		synchronized (lock) {
			listeners.remove(listener);
		}
	}

	/**
	 * Must run before offsets are computed, because scrollWidth stays 0 until updateScrollWidth is
	 * called here or by onLayoutChanged.
	 */
	public void initialize() {
		wallpaperView = new WallpaperMenu();
		updateScrollWidth();
		if (SettingsStore.isSystemWallpaper()) {
		}
	}

	public WallpaperManager getWallpaperManager() {
		return wallpaperManager;
	}

	/**
	 * 按照级别设置偏移滚动的速度, 级别限制在 2 到 5 之间
	 */
	private static void setSpeedLevel(int level) {
		// Out-of-range levels are clamped, so offsetStep ranges from 0.05 + 2 / 5 * 0.15 = 0.11 at
		// level 2 to 0.05 + 0.15 = 0.2 at level 5.
		if (level < 2)
			level = 2;
		else if (level > 5)
			level = 5;
		speedLevel = level;
		offsetStep = 0.05f + level / 5.0f * 0.15f;
	}

	private void updateScrollWidth() {
		scrollWidth = ScreenLayout.screenWidth;
	}

	/**
	 * 根据当前选择的屏幕以及滚动状态, 设置Wallpaper的位置
	 */
	public void applyScreenOffset() {
		onScreenSwitched(SettingsStore.getWallpaperMode());
	}

	/**
	 * In wallpaperScreen mode the wallpaper follows the active container's page, or goes to 0 when
	 * there is no container or the screen number is 0. Any other mode centres it at 0.5. Every
	 * path forces the move.
	 */
	public void onScreenSwitched(int index) {
		if (index == wallpaperScreen) {
			ItemContainer ic = ManagerRegistry.resourceManager.getActiveContainer();
			if (ic != null && ic.getScreenNumber() > 0) {
				// 根据当前位置读取到正确的滚动位置
				float position;
				position = computeReversedProgress(ic);
				animateToProgress(position, true);
			} else {
				animateToProgress(0, true);
			}
		} else {
			animateToProgress(0.5f, true);
		}
	}

	// 计算壁纸滚动的水平位置，通过占整个绘制宽度的百分比实现，而非实际像素
	private float computeOffsetX(ItemContainer ic) {
		// Screen numbers 1 to N-1 map linearly onto 0 to 1. For example, N = 5 and screen 3 give
		// (3 - 1) / 3 = 0.667. With exactly two screens the value is fixed at 0.5, which avoids
		// dividing by zero.
		return ManagerRegistry.resourceManager.getScreenCount() == 2 ? 0.5f : (ic.getScreenNumber() - 1) / (float) (ManagerRegistry.resourceManager.getScreenCount() - 2);
	}

	// 减去容器当前滚动位置后的滚动进度
	private float computeReversedProgress(ItemContainer ic) {
		// Works like computeOffsetX, but subtracts the container's current scrollPosition from the
		// page index, so a page mid-scroll yields a progress between two page positions.
		return ManagerRegistry.resourceManager.getScreenCount() == 2 ? 0.5f : (ic.getScreenNumber() - 1 - ic.scrollPosition) / (ManagerRegistry.resourceManager.getScreenCount() - 2);
	}

	// 应用指定包中的壁纸资源
	public static void applyWallpaperFromPackage(String packageName) {

		// An unknown package is ignored: the context stays null and nothing is applied.
		Context context = null;
		try {
			context = EngineState.getContext().createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (context != null) {
			applyWallpaperResource(context);
		}
	}

	public static void applyWallpaperResource(Context context) {

		ArrayList wallpaperResource = PluginLoader.getWallpaperResources(context);
		// Only the first entry is used, as a resource id, and an id of 0 is skipped.
		if (wallpaperResource != null && wallpaperResource.size() > 0 && ((Integer) wallpaperResource.get(0)).intValue() != 0) {
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
			try {
				// A failure here is only printed. The settings check below still runs.
				wallpaperManager.setResource(((Integer) wallpaperResource.get(0)).intValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (ManagerRegistry.wallpaperManager != null) {
				ManagerRegistry.wallpaperManager.switchWallpaperIfNeeded();
			}
		}

	}

	public void updateFromScreen(ItemContainer container, boolean withIndex, boolean refresh) {

		// Screen number 0 has no wallpaper position and is ignored.
		if (container.getScreenNumber() > 0) {
			int index = container.getScreenNumber() - 1;
			float position = withIndex ? 0f : container.scrollPosition;
			// With 4 screens and screen number 3 (index 2) at position 0, progress = 2 / 2 = 1.0.
			// withIndex drops the scroll position and uses the page index alone.
			float progress = ManagerRegistry.resourceManager.getScreenCount() == 2 ? 0.5f : (index - position) / (float) (ManagerRegistry.resourceManager.getScreenCount() - 2);
			// When refresh is true, the offset is animated; otherwise it is applied at once.
			// Neither call is forced, so both act only in wallpaperScreen mode.
			if (refresh) {
				setProgress(progress);
			} else {
				this.applyWallpaperOffset(progress, false);
			}
		}
	}

	/**
	 * @return true 如果设置了新的配置
	 */
	public boolean switchWallpaperIfNeeded() {
		// A command is sent to Home when the presence of a live wallpaper disagrees with the
		// system-wallpaper setting. The return value reports whether it was sent.
		boolean needed = isWallpaperSet() != SettingsStore.isSystemWallpaper();
		if (needed) {
			Home.getInstance().sendCommand(100);
		}
		return needed;
	}

	/**
	 * 返回当前系统中Wallpaper是否已经被启用
	 */
	@SuppressLint("ServiceCast")
	public static boolean isActivityWallpaperSet(Activity activity) {
		WallpaperManager wm = (WallpaperManager) activity.getSystemService(Context.WALLPAPER_SERVICE);
		return wm.getWallpaperInfo() != null;
	}

	/**
	 * 返回当前系统中Wallpaper是否已经被启用
	 */
	public boolean isWallpaperSet() {
		return isManagerWallpaperSet(wallpaperManager);
	}

	@SuppressLint("ServiceCast")
	public static boolean isManagerWallpaperSet(WallpaperManager wm) {
		// With no engine context there is nothing to query, so the answer is false.
		if (EngineState.getContext() == null) {
			return false;
		}
		// A null manager falls back to the engine context's wallpaper service.
		if (wm == null) {
			wm = (WallpaperManager) EngineState.getContext().getSystemService(Context.WALLPAPER_SERVICE);
		}
		return wm.getWallpaperInfo() != null;
	}

	static BitmapDrawable getWallpaperDrawable(WallpaperManager wallpaperManager) {
		BitmapDrawable wallpaperDrawable = null;
		// A live wallpaper yields null. For a static one, a non-bitmap drawable or any exception
		// while reading it also yields null.
		WallpaperInfo w = wallpaperManager.getWallpaperInfo();
		if (w != null) {
			w.getComponent();
		} else {
			try {
				Drawable d = wallpaperManager.getDrawable();
				if (d instanceof BitmapDrawable) {
					wallpaperDrawable = (BitmapDrawable) d;
				}
			} catch (Exception e) {
			}
		}
		return wallpaperDrawable;
	}

	// 获得WallpaperObject
	public Container3d getWallpaperObject() {
		return wallpaperObject;
	}

	/** The group the wallpaper is drawn in; the screen level while the wallpaper is not shown. */
	public Container3d getRootGroup() {
		Container3d parent = wallpaperObject.parent();
		return parent != null ? parent : ManagerRegistry.iconManager.getScreen();
	}

	/**
	 * Applies the offset at once, with no animation. Both progress fields are set, so no move is
	 * left pending. The system wallpaper gets a y offset fixed at 0.5, and this needs the
	 * workspace view's window token.
	 */
	final void applyWallpaperOffset(float progress, boolean force) {
		if (SettingsStore.getWallpaperMode() == wallpaperScreen || force) {
			// clamp
			if (progress < 0)
				progress = 0;
			else if (progress > 1)
				progress = 1;
			this.scrollProgress = progress;
			this.targetProgress = progress;
			float x;
			if (SettingsStore.isSystemWallpaper()) {
				wallpaperManager.setWallpaperOffsets(Home.getInstance().getWorkspaceView().getWindowToken(), progress, 0.5f);
			} else {
				if (scrollWidth < wallpaperWidth) {
					x = (wallpaperWidth - scrollWidth) / 2f;
					// Panning runs from +x to -x. For a 1440-wide wallpaper on a 1080 screen, x =
					// 180, so progress 0, 0.5 and 1 give 180, 0 and -180.
					this.scrollOffsetX = (int) (x - 2f * x * progress);
					this.wallpaperObject.position().x = this.scrollOffsetX;
				} else {
					this.scrollOffsetX = 0;
					this.wallpaperObject.position().x = 0;
				}
			}
		}
	}

	/**
	 * 计算当前屏幕对应的wallpaper位置
	 */
	private float computePositionX(float progress) {
		// Same formula as applyWallpaperOffset, but the value is only returned, not stored.
		// Casting to int drops the fraction, so the position moves in whole pixels.
		if (scrollWidth < wallpaperWidth) {
			float x = (wallpaperWidth - scrollWidth) / 2f;
			return (int) (x - 2f * x * progress);
		} else {
			return 0;
		}
	}

	/**
	 * 将壁纸设定在指定的位置
	 */
	public void setProgress(float progress) {
		this.animateToProgress(progress, false);
	}

	/**
	 * 移动壁纸到指定的位置
	 * 
	 * @param progress
	 *            0 到 1 之间的滚动进度
	 */
	public void animateToProgress(float progress, boolean force) {
		// Only scrollProgress and scrollOffsetX are stored here. The wallpaper object is switched
		// into its animation state and invalidated so it moves on later frames. For the system
		// wallpaper, this method itself passes no offsets to WallpaperManager.
		if (SettingsStore.getWallpaperMode() == wallpaperScreen || force) {
			// clamp
			if (progress < 0)
				progress = 0;
			else if (progress > 1)
				progress = 1;
			float x;
			this.scrollProgress = progress;
			if (SettingsStore.isSystemWallpaper()) {
				this.wallpaperObject.setAnimationObjectState(true);
				this.idle = false;
				this.wallpaperObject.invalidate();
			} else {
				if (scrollWidth < wallpaperWidth) {
					x = (wallpaperWidth - scrollWidth) / 2f;
					this.idle = false;
					this.scrollOffsetX = (int) (x - 2f * x * progress);
					this.wallpaperObject.setAnimationObjectState(true);
					this.wallpaperObject.invalidate();
				} else {
					// A wallpaper no wider than the screen cannot pan, so it is pinned at 0 and
					// its animation is turned off.
					this.wallpaperObject.position().x = 0;
					this.wallpaperObject.setAnimationObjectState(false);
				}
			}
		}
	}

	public void release() {
	}

	/**
	 * This method and the next four only delegate: recordPageSelection to updateFromScreen,
	 * scrollWallpaper to setProgress, restore to applyScreenOffset, and getWallpaperService to
	 * getWallpaperManager.
	 */
	public void recordPageSelection(ItemContainer container, boolean withIndex, boolean refresh) {
		updateFromScreen(container, withIndex, refresh);
	}

	public void scrollWallpaper(float progress) {
		setProgress(progress);
	}

	public void restore() {
		applyScreenOffset();
	}

	public WallpaperManager getWallpaperService() {
		return getWallpaperManager();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_WALLPAPER_CHANGED.equals(action)) {
			wallpaperChanged = true;
		}
	}

	public boolean hasWallpaperView() {
		// The in-scene wallpaper counts as present only once its texture exists.
		return wallpaperObject.getTexture() != null;
	}

	/**
	 * The wallpaper object is placed for the target page, made visible, drawn quietly, and then
	 * given back its old x and visibility. A target index of -1 reuses the stored scrollOffsetX.
	 * Modes other than wallpaperScreen draw it at 0.
	 */
	public void updateWallpaperPosition(ItemContainer ic) {
		if (hasWallpaperView()) {
			float progress = ic.getTargetIndex() == -1 ? 0 : (computeOffsetX(ic));
			float x = this.wallpaperObject.position().x;
			boolean vsble = this.wallpaperObject.visible(); // 即使本身为不可见状态, 也需要执行一次update
			this.wallpaperObject.visible(true);
			if (SettingsStore.getWallpaperMode() == ShellWallpaperManager.wallpaperScreen) {
				this.wallpaperObject.position().x = ic.getTargetIndex() == -1 ? this.scrollOffsetX : computePositionX(progress);
			} else {
				this.wallpaperObject.position().x = 0;
			}
			this.wallpaperObject.drawQuietly();
			this.wallpaperObject.position().x = x;
			this.wallpaperObject.visible(vsble);
		}
	}

	/**
	 * Holding the lock keeps other threads from adding or removing listeners during the loop.
	 */
	public void notifyListeners() {
		synchronized (lock) {
			for (Object ip : listeners) {
				Refreshable listener = (Refreshable) ip;
				listener.refresh();
			}
		}
	}

	/**
	 * The width is read again after a layout change, and the current progress is re-applied with
	 * force, so the pan range matches the new width.
	 */
	public void onLayoutChanged(int left, int top, int right, int bottom) {
		updateScrollWidth();
		this.applyWallpaperOffset(this.scrollProgress, true);
	}

}
