/*
 * Turns a BasePreview plus an ItemInfo into a SelectableItem, places it, and registers it.
 * loadWidget rejects screen -1, then sends selected previews to loadWidgetAsync and others to
 * loadWidgetReflectively. loadWidgetAsync builds built-in types directly or loads the class
 * through the shared classLoader. loadWidgetReflectively loads the class from the package APK that
 * is named by the preview title. Both call a getWidget(Context, Integer) method by reflection, set
 * position and rotation for the current orientation, run initWidget, and report to the callback.
 * setClassLoader and setFallbackHandler must be called first, because these paths use both.
 */
package com.peldevia.launcher3d.manager.widgetloader;

import android.annotation.SuppressLint;
import android.content.Context;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.galranor.C3DEngine.api.core.VObject3d;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.peldevia.launcher3d.Dialogs;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.view.icon3d.AirshipItem;
import com.peldevia.launcher3d.folder3.FolderItem;
import com.peldevia.launcher3d.elements.item.builtin.foldericon.FolderIcon;
import com.peldevia.launcher3d.multichoice.item.listener.IconDragHandler;
import com.peldevia.launcher3d.preview.base.BasePreview;
import com.peldevia.launcher3d.manager.tips.TipsManager;
import com.peldevia.launcher3d.manager.widgets.registry.WidgetHandler;
import com.peldevia.launcher3d.manager.linepicker.WidgetRegistry;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Method;

public class WidgetLoader {

	static ClassLoader classLoader;
	private static WidgetHandler fallbackRegistry;
	
	public static void setClassLoader(ClassLoader cl) {
		classLoader = cl;
	}

	public static void setFallbackHandler(WidgetHandler fb) {
		fallbackRegistry = fb;
	}

	/**
	 * The drag handler is installed before the checks, so a rejected item gets one too. The item
	 * is accepted only after it has been added to the preview.
	 */
	public static void initWidget(SelectableItem si, final BasePreview item) {
		if (item != null && item.title.equals("com.peldevia.launcher3d.widget.music")) {
			TipsManager.showWithAnim(12, 1000);
		}
		si.setMouseEventListener(new IconDragHandler(si));
		if (item.selected) {
			// A selected preview is checked with false, and a failure also shows a notice. An
			// unselected preview is checked with true and is rejected without a notice.
			if (!WidgetRegistry.checkWidget(item, false)) {
				fallbackRegistry.reject(si);
				Dialogs.showNotice(R.string.notic_widget_exists);
				return;
			}
			item.addItem(si);
		} else {
			if (!WidgetRegistry.checkWidget(item, true)) {
				fallbackRegistry.reject(si);
				return;
			}
			item.addItem(si);
		}

		fallbackRegistry.accept(si);
	}

	public static void showLoadError(ItemInfo info) {
		fallbackRegistry.onLoadError(info);
		Dialogs.showMessage(EngineState.getContext().getString(R.string.notic_load_widget_error_unknow));
	}

	public static void loadWidget(final BasePreview item, final ItemInfo info, final boolean selected, WidgetLoadCallback callback) {
		// Screen -1 is not a placeable screen, so the load fails at once and no callback is
		// called.
		if (info.screen == -1) {
			showLoadError(info);
			return;
		}
		if (item.selected) {
			loadWidgetAsync(item, info, selected, callback);
		} else {
			loadWidgetReflectively(item, info, selected, callback);
		}
	}

	@SuppressLint("NewApi")
	private static void loadWidgetReflectively(final BasePreview item, final ItemInfo info, final boolean selected, final WidgetLoadCallback callback) {
		final String packagename = item.title;
		final String className = item.name;
		try {
			// The package named by the preview title must be installed; otherwise the lookup
			// throws and the outer catch reports the error.
			String apkPath = EngineState.getContext().getPackageManager().getApplicationInfo(packagename, 0).sourceDir;
			// The shared classLoader is the parent, so engine types the widget references resolve
			// through it, and the casts below match the launcher's own classes.
			PathClassLoader loader = new PathClassLoader(apkPath, classLoader);

			Class<?> widgetClass;
			widgetClass = loader.loadClass(className);

			final Object widget = widgetClass.newInstance();
			//加载widget的时候，需要传入WidgetContext
			final Context packageContext = EngineState.getContext().createPackageContext(packagename, EngineState.getContext().CONTEXT_IGNORE_SECURITY | EngineState.getContext().CONTEXT_INCLUDE_CODE);
			// Each widget class must expose a public getWidget(Context, Integer) returning a
			// VObject3d whose virtual target is a SelectableItem.
			final Method method = widgetClass.getMethod("getWidget", new Class[] { Context.class, Integer.class });
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					try {
						SelectableItem si = (SelectableItem) ((VObject3d) method.invoke(widget, packageContext, info.id)).getVirtualTarget();
						if (packagename.equals("com.peldevia.launcher3d.widget.weather")) {
							si.setFlag(true);
						}
						// Landscape uses cellX, cellY and rotation. Any other orientation uses the
						// H-suffixed fields.
						si.position().x = ScreenLayout.isLandscape ? info.cellX : info.cellXH;
						si.position().y = ScreenLayout.isLandscape ? info.cellY : info.cellYH;
						si.rotation().z = ScreenLayout.isLandscape ? info.rotation : info.rotationH;
						si.setItemInfo(info);

						// Only unselected items are attached and activated here.
						if (!selected) {
							si.attach();
							si.activate();
						}

						si.onCreated();
						initWidget(si, item);

						if (callback != null) {
							callback.notifyLoaded(si, item);
						}
					} catch (Exception e) {
						e.printStackTrace();
						showLoadError(info);
						if (callback != null) {
							callback.notifyFailed(info);
						}
					}
				}
			};
			// Scene objects are built on the GL thread: directly if already on it, otherwise by
			// queueing the runnable to the engine.
			if (SceneRenderer.isGlThread()) {
				runnable.run();
			} else {
				EngineState.getListener().queueEvent(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			showLoadError(info);
			if (callback != null) {
				callback.notifyFailed(info);
			}
		}
	}

	private static void loadWidgetAsync(final BasePreview item, final ItemInfo info, final boolean selected, final WidgetLoadCallback callback) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					SelectableItem si = null;
					// Built-in item types are chosen by comparing the preview name with their
					// class names. Any other name is loaded through the shared classLoader and
					// given the engine's context.
					if (item.name.equals(FolderItem.class.getName())) {
						si = new FolderItem(info);
					} else if (item.name.equals(AirshipItem.class.getName())) {
						si = new AirshipItem(info);
					} else if (item.name.equals(FolderIcon.class.getName())) {
						si = new FolderIcon(info);
					} else {
						Class<?> widgetClass;
						widgetClass = classLoader.loadClass(item.name);
						final Object widget = widgetClass.newInstance();

						final Context context = EngineState.getContext();
						final Method method = widgetClass.getMethod("getWidget", new Class[] { Context.class, Integer.class });
						si = (SelectableItem) ((VObject3d) method.invoke(widget, context, info.id)).getVirtualTarget();
						si.setItemInfo(info);
					}
					if (si != null) {
						si.position().x = ScreenLayout.isLandscape ? info.cellX : info.cellXH;
						si.position().y = ScreenLayout.isLandscape ? info.cellY : info.cellYH;
						si.rotation().z = ScreenLayout.isLandscape ? info.rotation : info.rotationH;

						if (!selected) {
							si.attach();
							si.activate();
						}

						si.onCreated();
						initWidget(si, item);

						if (callback != null) {
							callback.notifyLoaded(si, item);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					showLoadError(info);
					if (callback != null) {
						callback.notifyFailed(info);
					}
				}
			}
		};
		if (SceneRenderer.isGlThread()) {
			runnable.run();
		} else {
			EngineState.getListener().queueEvent(runnable);
		}
	}
}
