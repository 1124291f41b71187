/*
 * Builds the edit menu's decoration panel. It holds two switch entries, animation and floating,
 * which read static WidgetSettings flags and write through the animation manager, plus a content
 * area run by a ContentController. The controller's add-default and drop callbacks both lead to
 * dropAt, which hands the widget to WidgetPlacer and grows it into view once it loads. Show, hide,
 * layout, recycle and drag calls are passed on to the controller, which the constructor creates
 * before any of them can arrive.
 */
package com.peldevia.launcher3d.manager.editmenu;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.widget.view.ContentController;
import com.peldevia.launcher3d.manager.linepicker.WidgetSettings;
import com.peldevia.launcher3d.manager.widgetloader.WidgetLoadCallback;
import com.peldevia.launcher3d.manager.widgetloader.WidgetPlacer;
import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuItem;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuToggle;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.preview.base.BasePreview;
import com.peldevia.launcher3d.preview.base.BaseWidget;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class DecorationGroup extends AppItemView {
	private EffectMenuItem floatingItem;
	EffectMenuItem animationItem;
	private Container3d contentContainer;
	private ContentController contentController;

	public DecorationGroup(final EditMenu menu, String name) {
		super(name);
		ArrayList<EffectMenuItem> exts = new ArrayList<EffectMenuItem>();
		// Reads animationItem only when it runs, so the assignment further down is in place by
		// then, because the toggle can only fire after construction.
		Runnable refreshTask = new Runnable() {
			@Override
			public void run() {
				animationItem.collapse();
			}
		};
		// Handed to confirmEnable. Rather than collapsing directly, it posts refreshTask to the
		// engine listener, so the collapse runs as a separate queued task.
		final Runnable refreshRunnable = new Runnable() {
			@Override
			public void run() {
				EngineState.getListener().post(refreshTask);
			}
		};
		// The checked state comes straight from the static animationEnabled flag. Switching on
		// goes through confirmEnable, while switching off clears the flag at once.
		EffectMenuToggle animationToggle = new EffectMenuToggle() {

			@Override
			public boolean isChecked() {
				return WidgetSettings.animationEnabled;
			}

			@Override
			public void onSwitchOn() {
				ManagerRegistry.animationManager.getWidgetSettings().confirmEnable(refreshRunnable);
			}

			@Override
			public void onSwitchOff() {
				ManagerRegistry.animationManager.getWidgetSettings().setAnimationEnabled(false);
			}
		};
		EffectMenuToggle floatingToggle = new EffectMenuToggle() {
			@Override
			public boolean isChecked() {
				return WidgetSettings.enabled;
			}

			@Override
			public void onSwitchOn() {
				ManagerRegistry.animationManager.getWidgetSettings().setEnabled(true);
			}

			@Override
			public void onSwitchOff() {
				ManagerRegistry.animationManager.getWidgetSettings().setEnabled(false);
			}
		};
		// The chained assignment also stores each item in a static WidgetSettings field, so
		// settings code can reach these exact instances.
		floatingItem = WidgetSettings.enabledListener = new EffectMenuItem(R.drawable.widget_menu_decoration_floating,
				MathUtils.getString(R.string.text_floating), floatingToggle);
		animationItem = WidgetSettings.disabledListener = new EffectMenuItem(R.drawable.widget_menu_setting,
				MathUtils.getString(R.string.text_animation), animationToggle);
		// Animation is added before floating, and that order is what setFunctions receives.
		exts.add(animationItem);
		exts.add(floatingItem);
		setFunctions(exts);
		contentContainer = new Container3d();
		contentController = new ContentController(menu, this) {

			@Override
			public void onAddDefault(final BaseWidget widget) {
				// A widget added without a drop point goes to x 0, with the menu's free-space
				// center as the depth coordinate.
				dropAt(widget, 0, menu.getScreenFreeSpaceCenter());
			}

			@Override
			public boolean onDrop(BaseWidget widget, float x, float y) {
				return dropAt(widget, x, y);
			}
		};
		contentContainer.addChild(contentController.getContainer());
	}

	@Override
	public void onLayout(float left, float height, float width, float top) {
		contentController.onLayout(left, height, width, top);
	}

	@Override
	public void onShow() {
		contentController.setAnimated(false);
		contentController.refresh();
	}

	@Override
	public void onHide() {
		contentController.hide();
		super.onHide();
	}

	@Override
	public Container3d getContentContainer() {
		return contentContainer;
	}

	@Override
	public void onRecycle() {
		super.onRecycle();
		contentController.recycle();
	}

	/**
	 * Returns true in every case, because placement finishes later through the callback. target
	 * must be a BasePreview, since it is cast before placing. The callback's own target parameter
	 * shadows this one, so the tween acts on the loaded item.
	 */
	public boolean dropAt(BaseWidget target, float x, float z) {
		WidgetLoadCallback callback = new WidgetLoadCallback() {
			@Override
			public void onLoaded(SelectableItem target, BasePreview preview) {
				// Starts at scale 0,0,1. The 500 ms ease-out tween brings x and y to 1 while z
				// stays 1, so the item grows out of a point.
				target.scale().setAll(0, 0, 1);
				Tween tween = new Tween();
				tween.setScaleX(1);
				tween.setScaleY(1);
				tween.setEasing(TweenEase.EASE_OUT);
				TweenManager.addTween(target);
				TweenManager.startTween(target, 500, tween);
			}

			@Override
			public void onFailed(ItemInfo info) {

			}
		};
		WidgetPlacer.placeWidget((BasePreview) target, x, z, callback);
		return true;
	}

	public void beginDrag(BaseWidget view) {
		contentController.startDrag(view);
	}

	public void endDrag(BaseWidget view) {
		contentController.stopDrag(view);
	}

	public void setItems(ArrayList widgets) {
		contentController.setItems(widgets);
	}

}
