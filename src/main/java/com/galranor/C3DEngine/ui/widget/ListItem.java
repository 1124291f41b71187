/*
 * Base for entries placed in an ItemRow. It wraps mouseEnabled in clickable, enable and disable
 * calls, keeps a back-reference to its row and forwards setStyle to the onStatusChanged hook;
 * subclasses must supply onAttach and onDetach.
 */
package com.galranor.C3DEngine.ui.widget;

import com.galranor.C3DEngine.ui.config.LayoutBox;

public abstract class ListItem extends LayoutBox {

	/**
	 * Starts true and only deactivate changes it; nothing here sets it back.
	 */
	private boolean active = true;
	public ItemRow row;

	public ListItem() {
		super();
	}

	public void setRow(ItemRow row) {
		this.row = row;
	}

	public void setClickable(boolean clickable) {
		mouseEnabled(clickable);
	}

	public void disableMouse() {
		mouseEnabled(false);
	}

	public void enableMouse() {
		mouseEnabled(true);
	}

	public boolean isActive() {
		return active;
	}

	public void deactivate() {
		active = false;
	}

	/**
	 * Tells the item its display state; subclasses react in onStatusChanged.
	 */
	public void setStyle(int status) {
		onStatusChanged(status);
	}

	public void onStatusChanged(int status) {
	}

	public abstract void onAttach();

	public abstract void onDetach();

}
