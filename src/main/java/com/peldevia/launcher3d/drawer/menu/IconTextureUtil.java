/*
 * Builds placeholder shortcut containers from one lazily created FolderLayoutConfig and redraws a
 * texture element's bitmap with an icon and a label. createTexture must run before
 * updateElementTexture, because the latter reads the cached config.
 */
package com.peldevia.launcher3d.drawer.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.render.Group3d;
import com.peldevia.launcher3d.manager.layout.FolderLayoutConfig;
import com.peldevia.launcher3d.manager.text.ShortcutTexture;
import com.peldevia.launcher3d.manager.text.LabelStyle;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut3D;
import com.peldevia.launcher3d.utils.MathUtils;

public class IconTextureUtil {
	private static FolderLayoutConfig cachedConfig;

	/**
	 * 创建图标纹理
	 */
	public static Group3d createTexture() {
		// The config and its size-32 label style are built once and reused by every later call.
		if (cachedConfig == null) {
			cachedConfig = new FolderLayoutConfig(
					1.0f, 1.0f,
					120,
					120,
					250,
					42,
					20);
			LabelStyle name1 = new LabelStyle();
			name1.textSize = 32;
			ShortcutTexture label = new ShortcutTexture(0, name1);
			cachedConfig.labelTexture = label;
		}
		PlaceholderShortcut3D holder = new PlaceholderShortcut3D(cachedConfig);
		return holder.container;
	}

	/**
	 * 更新纹理
	 */
	public static void updateElementTexture(TextureElement root, int icon, String name) {
		// Only elements whose id is 0 are redrawn; others keep their current texture.
		if (root.id == 0) {
			// load image
			Bitmap iconImg = null;
			// icon is 0: no icon image
			if (icon != 0) {
				// With icon 0, iconImg stays null and is passed to drawIcon that way, next to the
				// label.
				iconImg = MathUtils.loadIcon(icon, cachedConfig.iconWidth, cachedConfig.iconHeight);
			}
			Bitmap labelImg = cachedConfig.renderTitle(name);
			// draw texture
			Bitmap bitmap = cachedConfig.createBitmap();
			Canvas canvas = new Canvas(bitmap);
			// CLEAR mode makes the whole bitmap transparent before the icon and label are drawn.
			canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
			cachedConfig.drawIcon(canvas, iconImg, labelImg, true);
			LineItem.uploadBitmap(bitmap);
			// update texture
			EngineState.getRenderer().updateTexture(root, bitmap);
		}
	}
}
