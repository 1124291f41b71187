/*
 * Settings panel with a single item row, added on construction, that takes every added item;
 * removeItem calls the item's own removeFromParent.
 */
package com.galranor.C3DEngine.ui.widget;

public class LayerPanel extends SettingsPanel {

	private ItemRow content2 = new ItemRow();

	public LayerPanel() {
		this.addRow(this.content2);
	}

	public void addItem(ListItem item) {
		this.content2.addItem(item);
	}

	public void addItemWithDepth(ListItem item, float margin) {
		this.content2.addItemWithMargin(item, margin);
	}

	public void removeItem(ListItem item) {
		item.removeFromParent();
	}
}
