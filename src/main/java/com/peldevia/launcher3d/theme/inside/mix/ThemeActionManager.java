/*
 * Provides the app-drawer action theme element: reloading the theme calls
 * AppDrawerShortcut.refreshAll(), and previews are built from two bitmaps that the theme context
 * supplies. The public preview methods load an icon bitmap and a badge bitmap, compose them on a
 * fixed 166x166 canvas and then scale the result exactly to the size asked for.
 */
package com.peldevia.launcher3d.theme.inside.mix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.shortcut.view.element.AppDrawerShortcut;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.theme.inside.ThemeMixElementManager;
import com.peldevia.launcher3d.theme.inside.description.ThemeDescription;
import com.peldevia.launcher3d.utils.BitmapUtils;

public class ThemeActionManager extends ThemeMixElementManager {

	public ThemeActionManager(ThemeManager themeManager, int id, String styleId) {
		super(themeManager, id, styleId);
	}

	@Override
	public void onReloadTheme() {
		AppDrawerShortcut.refreshAll();
	}

	@Override
	public Bitmap getPreviewBitmap(int width, int height) {
		ThemeDescription description = getTheme();
		// The engine's context is passed as the user-agent context, and the theme description's
		// context is used to load the preview resources.
		return createPreviewBitmap(EngineState.getContext(), description.getContext(), width, height, true);
	}

	/** 创建一个Action预览图 */
	public static Bitmap createPreviewBitmap(Context userAgentContext, Context agentContext, int width, int height, boolean inside) {
		// 计算预览
		return BitmapUtils.scaleExact(createPreviewBitmap(userAgentContext, agentContext, inside), width, height);
	}

	/** 创建一个Action预览图 */
	public static Bitmap createPreviewBitmap(Context userAgentContext, Context agentContext, boolean inside) {
		// 获取图标预览位图
		Bitmap bg = ThemeDescription.getPreviewBitmap(agentContext, "action_app_drawer_icon", inside);
		// 徽标预览位图
		Bitmap msg = ThemeDescription.getPreviewBitmap(agentContext, "action_app_drawer_point", inside);
		// 创建预览图
		return createPreviewBitmap(bg, msg);
	}

	/** 创建预览图 */
	private static Bitmap createPreviewBitmap(Bitmap bg, Bitmap msg) {
		// Stays null when there is no icon bitmap, so a badge alone never gives a preview.
		Bitmap result = null;
		if (bg != null) {
			// 创建位图
			result = Bitmap.createBitmap(166, 166, Bitmap.Config.ARGB_8888);
			// 创建画布
			Canvas canvas = new Canvas(result);
			// 创建图标
			Bitmap icon = BitmapUtils.scaleExact(bg, 144, 144);
			// 计算坐标
			int dx = (result.getWidth() - icon.getWidth()) / 2;
			// The 144x144 icon is centred on the 166x166 canvas: (166 - 144) / 2 = 11 pixels on
			// each side.
			int dy = (result.getHeight() - icon.getHeight()) / 2;
			// 绘制图标
			canvas.drawBitmap(icon, dx, dy, null);
			// 清除位图
			icon.recycle();
			// The badge keeps its own size, is centred horizontally and touches the top edge; a
			// 40-pixel-wide badge gets dx = (166 - 40) / 2 = 63. It is recycled after drawing, so
			// the caller cannot reuse it.
			if (msg != null) {
				// 计算坐标
				dx = (result.getWidth() - msg.getWidth()) / 2;
				// 绘制图标
				canvas.drawBitmap(msg, dx, 0, null);
				// 清除位图
				msg.recycle();
			}
		}
		return result;
	}
}
