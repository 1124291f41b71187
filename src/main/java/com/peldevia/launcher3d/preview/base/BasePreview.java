/*
 * Keeps the list of selectable items attached to a preview and detaches each one from
 * ManagerRegistry.widgetManager when the preview is deactivated or released. setActive(false) and
 * release() follow the same steps: copy the list, remove every copied item through the manager,
 * then clear both lists. The shown flag makes the onShow and onHide hooks run only on a change of
 * state, not on repeated pause or resume calls. Subclasses supply the scene through createView,
 * which buildView returns unchanged.
 */
package com.peldevia.launcher3d.preview.base;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.utils.PackageUtil;

import java.util.ArrayList;

public class BasePreview extends WidgetModel {
	public int mode;
	public String name;
	public int maxItems;
	public boolean selected;
	private boolean active = false;

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean value) {
		active = value;
		if (!active) {
			// The loop runs over a copy, so it is not broken if the list changes while items are
			// being removed through the manager.
			ArrayList<SelectableItem> lists = (ArrayList<SelectableItem>) items.clone();
			for (SelectableItem item : lists) {
				ManagerRegistry.widgetManager.removeItem(item);
			}
			items.clear();
			lists.clear();
		} 
	}

	public String title = "";
	public String subtitle = "";

	public boolean ready = false;

	public int pageCount = 6;

	public int position = 0;
	public boolean enabled = true;

	private ArrayList items = new ArrayList();
	private boolean shown = true;

	public BasePreview() {
	}

	public void scheduleRefresh() {
		// The title removal is handed to EngineState.getListener() as a Runnable instead of running here.
		EngineState.getListener().post(new Runnable() {
			@Override
			public void run() {
				// The title is read when the posted Runnable runs, not when scheduleRefresh is
				// called.
				PackageUtil.removeTitle(Home.context, title);
			}
		});
	}

	public void reset() {
	}

	public void addItem(SelectableItem item) {
		items.add(item);
	}

	public void removeItem(SelectableItem item) {
		items.remove(item);
	}

	public void clearItems() {
		items.clear();
	}

	public boolean isRecyclable() {
		// Recyclable when the list is empty or the preview is not ready. For example, three items
		// with ready false still gives true.
		return items.size() <= 0 || !ready;
	}

	public ArrayList getItems() {
		return items;
	}

	@Override
	public void release() {
		super.release();
		ArrayList<SelectableItem> lists = (ArrayList<SelectableItem>) items.clone();
		for (SelectableItem item : lists) {
			ManagerRegistry.widgetManager.removeItem(item);
		}
		items.clear();
		lists.clear();
	}

	@Override
	public SceneObject buildView(int w, int h, boolean availableGLES20) {
		// The w and h arguments are not used. The base createView returns null, so a preview only
		// gets a scene when a subclass overrides createView.
		SceneObject view = createView(availableGLES20);
		if (view == null) {
			return null;
		}
		return view;
	}

	@Override
	public void releaseTextures() {
	}

	public SceneObject createView(boolean availableGLES20) {
		return null;
	}

	@Override
	public void onPause() {
		if (!shown) {
			shown = true;
			onShow();
		}
	}

	@Override
	public void onResume() {
		if (shown) {
			shown = false;
			onHide();
		}
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onClose() {
	}

	public void onShow() {
	}

	public void onHide() {

	}

}
