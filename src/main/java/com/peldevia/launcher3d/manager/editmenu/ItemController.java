/*
 * Package-private per-item hooks bound to a ShortcutMenuGroup owner. Every method body here is
 * empty apart from its return value: the two view factories return null and onItemMove returns
 * true.
 */
package com.peldevia.launcher3d.manager.editmenu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

class ItemController {
	final ShortcutMenuGroup owner;

	ItemController(ShortcutMenuGroup owner) {
		this.owner = owner;
	}

	public LineItem createItemView(SceneObject parent) {
		return null;
	}

	public SceneObject createDragView() {
		return null;
	}

	public void linkTo(ItemController controller) {
	}

	public void onItemTouched(MotionEvent event, ItemController controller, SceneObject view) {
	}

	public boolean onItemMove(MotionEvent event, ItemController controller, SceneObject view) {
		return true;
	}

	public void onEnter() {
	}

	public void onExit() {
	}

}
