package com.peldevia.launcher3d.menu.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.menu.carousel.BaseMenu;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut3D;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

/**
 * The effect settings menu: desktop, drawer, click, popup-menu and mark effects, the last three
 * tried on a preview icon. The workspace also reaches the drawer's folders and pager through it.
 */
public class MenuHost extends BaseMenu {
	private PlaceholderShortcut3D preview;
	private final TextureElement picture = new TextureElement(0, false);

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
	 * The icon the chosen click and popup-menu effects are shown on, standing in the free space
	 * above the menu.
	 */
	public LineItem getPreview() {
		if (preview == null) {
			preview = new PlaceholderShortcut3D() {
				@Override
				public void onDrawChildStart() {
					super.onDrawChildStart();
					// Built lazily, as the mark previews' icon is: the standard icon at icon size
					// in a cell-sized bitmap, the preview's own texture.
					if (picture.id == 0) {
						Bitmap b = getLayout().createBitmap();
						getLayout().drawIcon(new Canvas(b), MathUtils.loadScaledBitmap(R.drawable.effect_icon_standard,
								getLayout().iconWidth, getLayout().iconHeight), true);
						EngineState.getRenderer().uploadTexture(picture, b);
						b.recycle();
					}
				}
			};
			// Drawn by its element, as the desktop's items are, which the click effects play on.
			preview.element.textures().addElement(picture);
			preview.element.visible(true);
			preview.position().y = getScreenFreeSpaceCenter() - ScreenLayout.boundBottom;
			addChild(preview);
		}
		return preview;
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
