/*
 * Callback that EditMenu keeps while opened and dismisses on hide. Each method has an empty body,
 * and getSelectedItem returns null.
 */
package com.peldevia.launcher3d.manager.editmenu;

import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

public class MenuListener {

	public void select(LineItem item) {

	}

	public FolderLayoutConfig getSelectedItem() {

		return null;
	}

	public void dismiss() {

	}

}
