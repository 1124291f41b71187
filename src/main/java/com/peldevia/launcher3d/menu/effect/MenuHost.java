package com.peldevia.launcher3d.menu.effect;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.menu.carousel.BaseMenu;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

import java.util.ArrayList;

/**
 * The effect settings menu: desktop, drawer, click, popup-menu and mark effects, each tried on a
 * preview icon of the current desktop page. The workspace also reaches the drawer's folders and
 * pager through it.
 */
public class MenuHost extends BaseMenu {

	public MenuHost() {
		super(560f * ScreenLayout.scale);
		ArrayList pages = new ArrayList();
		pages.add(new DesktopEffectMenu(this));
		pages.add(new DrawerEffectMenu(this));
		pages.add(new EffectMenu(this));
		pages.add(new TextMenu(this));
		pages.add(new MarkMenu(this));
		setMenuItems(pages);
	}

	/**
	 * The icon the chosen effect is shown on: the first shortcut of the current desktop page.
	 */
	public LineItem getPreview() {
		ArrayList items = ManagerRegistry.workspace.getCurrentPageItems();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof LineItem) {
				return (LineItem) items.get(i);
			}
		}
		return null;
	}

	private DrawerScreen getDrawerScreen() {
		return ManagerRegistry.workspace.getAddCell();
	}

	public void createFolder(String title, ArrayList items, boolean animate) {
		getDrawerScreen().createFolder(title, items, animate);
	}

	public void refreshLayout() {
		getDrawerScreen().refreshLayout();
	}

	public DrawerScreen.Pager getPager() {
		return getDrawerScreen().getPager();
	}
}
