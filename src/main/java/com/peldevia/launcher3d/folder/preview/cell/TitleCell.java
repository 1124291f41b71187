/*
 * A cell whose tile shows a text label. bind puts a Section's key into the label and replaces the
 * grid with the section's AppInfo items, skipping any other kind. resetPosition releases the label
 * texture before returning the tile to its rest Y.
 */
package com.peldevia.launcher3d.folder.preview.cell;

import com.peldevia.launcher3d.allapps.drawer.AppDrawer;
import com.peldevia.launcher3d.allapps.drawer.Section;
import com.peldevia.launcher3d.allapps.drawer.SortKeyed;
import com.peldevia.launcher3d.folder.preview.view.PreviewText;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.ArrayList;

public class TitleCell extends BaseCell {

	private PreviewText title;

	public TitleCell(AppDrawer folder) {
		super(folder);
		title = new PreviewText(this);
		setContent(title);
	}

	public void bind(Section section) {
		title.setText(section.getKey());

		ArrayList<SortKeyed> items = section.getItems();
		// Only app items are kept, reset to their default state
		ArrayList<AppInfo> children = new ArrayList<AppInfo>();
		for (SortKeyed i : items) {
			if (i instanceof AppInfo) {
				AppInfo comp = (AppInfo) i;
				// Scale, visibility, rotation, depth and alpha are all restored, so settings left
				// by other views do not carry into the grid.
				comp.setDisplayScale(1f);
				comp.visible(true);
				comp.scale().setAll(1f, 1f, 1f);
				comp.rotation().setAll(0f, 0f, 0f);
				comp.position().z = 0;
				comp.alpha(255);

				children.add(comp);
			}
		}
		// Clearing first stops a rebound cell from keeping items of its previous section.
		clearItems();
		addItems(children);
	}

	public String getTitle() {
		return title.getText();
	}

	@Override
	public void resetPosition() {
		title.clearText();
		super.resetPosition();
	}
}
