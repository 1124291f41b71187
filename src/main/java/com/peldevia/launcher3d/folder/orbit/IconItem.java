/*
 * Holds one menu entry: its icon and title resource ids, an optional list of child entries, and
 * the row state IconPanel writes into it (index, targetY, currentX and the view).
 */
package com.peldevia.launcher3d.folder.orbit;

import com.galranor.C3DEngine.config.ScreenLayout;

import java.util.ArrayList;

public class IconItem {
	public int iconId;
	public int titleId;
	public ArrayList children;
	public IconPanel subPanel;
	public int index;
	public float targetY;
	public float currentX;
	public IconView iconView;

	public IconItem(int iconId, int titleId) {
		super();
		this.iconId = iconId;
		this.titleId = titleId;
	}

	public void onPress() {
	}

	public boolean canOpen() {
		return true;
	}

	public void setChildren(ArrayList children) {
		this.children = children;
	}

	public boolean hasChildren() {
		return children != null && children.size() > 0;
	}

	public void openChildren(MenuController controller) {
		// Builds the child panel once, and only when there are children. Later calls keep the
		// existing panel, so a changed children list is not laid out again.
		if (subPanel == null && hasChildren()) {
			subPanel = new IconPanel(controller);

			IconLayout layout = new IconLayout();
			layout.startY = ScreenLayout.scaleValue(-65 * 2);
			layout.rowHeight = ScreenLayout.scaleValue(128);
			layout.iconSize = ScreenLayout.scaleValue(65);
			layout.iconOffset = ScreenLayout.scaleValue(120);
			layout.fontSize = 38;
			layout.labelOffset = ScreenLayout.scaleValue(54);

			subPanel.setItems(children, layout);
		}
	}
}
