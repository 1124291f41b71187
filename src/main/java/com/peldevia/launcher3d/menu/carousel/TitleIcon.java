package com.peldevia.launcher3d.menu.carousel;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.guide.BadgeDot;

/**
 * Title of one menu page in the menu's title strip, with a dot that marks a page not seen yet.
 */
public class TitleIcon extends Container3d {
	private TextLabel label;
	private BadgeDot newMark;

	public TitleIcon(String title) {
		label = new TextLabel();
		label.setFontSize(32);
		label.setText(title);
		label.updateLayout();
		addChild(label);
		// A tap on the measured text selects the page; the title strip lays the titles out by it.
		setAABBPX(label.minX(), label.minY(), 0f, label.maxX(), label.maxY(), 0f);
	}

	public void showNewMark() {
		if (newMark == null) {
			newMark = new BadgeDot();
			newMark.position().y = ScreenLayout.scaleValue(22f);
			newMark.position().x = ScreenLayout.scaleValue(60f);
			addChild(newMark);
		}
		newMark.visible(true);
	}

	public void hideNewMark() {
		if (newMark != null) {
			newMark.visible(false);
		}
	}
}
