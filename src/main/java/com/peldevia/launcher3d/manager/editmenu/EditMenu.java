/*
 * Carousel menu holding five panels in a fixed order: toggles, applications, widgets, decoration
 * and shortcuts. Its size argument is 800 times the screen scale. In plain show mode the widget
 * and decoration panels are enabled and the toggle panel is disabled, while open reverses this,
 * stores a MenuListener and sets opened. On hide the stored listener is dismissed and then
 * dropped.
 */
package com.peldevia.launcher3d.manager.editmenu;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.shortcut.menu.MenuPanel;
import com.peldevia.launcher3d.manager.widget.view.WidgetGroup;
import com.peldevia.launcher3d.menu.carousel.BaseMenu;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class EditMenu extends BaseMenu {
	private MenuListener listener;
	/**
	 * ShortcutGroup reads this through isOpened to choose between tap handling and drag handling.
	 */
	public boolean opened = false;
	public TogglePanel toggleGroup;
	public MenuPanel applicationsGroup;
	public WidgetGroup widgetsGroup;
	public DecorationGroup decorationGroup;
	public ShortcutMenuGroup shortcutsGroup;

	public EditMenu() {
		super(800 * ScreenLayout.scale);
		ArrayList groups = new ArrayList();
		toggleGroup = new TogglePanel(this,MathUtils.getString(R.string.group_toggle));
		applicationsGroup = new MenuPanel(this, MathUtils.getString(R.string.group_applications));
		widgetsGroup = new WidgetGroup(this,MathUtils.getString(R.string.group_widgets));
		decorationGroup = new DecorationGroup(this, MathUtils.getString(R.string.widget_menu_decoration));
		shortcutsGroup = new ShortcutMenuGroup(this,MathUtils.getString(R.string.group_shortcuts));
		groups.add(toggleGroup);
		groups.add(applicationsGroup);
		groups.add(widgetsGroup);
		groups.add(decorationGroup);
		groups.add(shortcutsGroup);
		this.setMenuItems(groups);
	}

	/**
	 * Both show overloads put the panels into plain mode and differ only in passing speed.
	 */
	@Override
	public void show(int speed) {
		opened = false;
		toggleGroup.disable();
		decorationGroup.enable();
		widgetsGroup.enable();
		super.show(speed);
	}

	@Override
	public void show() {
		opened = false;
		toggleGroup.disable();
		decorationGroup.enable();
		widgetsGroup.enable();
		super.show();
	}

	/**
	 * The listener is stored before showing, so that onHide can dismiss it later.
	 */
	public void open(MenuListener listener) {
		this.listener = listener;
		opened = true;
		toggleGroup.enable();
		decorationGroup.disable();
		widgetsGroup.disable();
		super.show();
	}

	public boolean isOpened() {
		return opened;
	}

	@Override
	public void onHide() {
		// Clearing after the dismiss means each stored listener is dismissed at most once, even if
		// the menu is hidden again after a plain show.
		if(listener != null){
			listener.dismiss();
			listener = null;
		}
	}

	public MenuListener getListener() {
		return listener;
	}
}
