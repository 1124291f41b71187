/*
 * Places a new widget from a preview at a given point on the current screen. If there is no
 * current screen, it switches to the current container and retries once the switch completes. An
 * inactive preview is only scheduled for refresh. Otherwise a new ItemInfo is built, saved to the
 * database, and passed to WidgetLoader with selected set to false, so the loaded item is attached
 * and activated.
 */
package com.peldevia.launcher3d.manager.widgetloader;

import android.content.ContentValues;
import android.text.TextUtils;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.api.element.info.LauncherFolder3DInfo;
import com.galranor.C3DEngine.api.element.info.LauncherWidget3DInfo;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.preview.base.BasePreview;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ItemDatabase;
import com.peldevia.launcher3d.manager.linepicker.WidgetRegistry;

public class WidgetPlacer {

	/**
	 * 在给定位置放置widget
	 * 
	 * @param x
	 *            , y 放置的位置
	 * @param callback
	 *            完成放置后触发的回调
	 */
	public static void placeWidget(final BasePreview item, final float x, final float y, final WidgetLoadCallback callback) {
		// A current screen of -1 means no screen is shown. The runnable repeats the whole call
		// after switchTo has finished.
		if (ManagerRegistry.resourceManager.getCurrentScreen() == -1) {
			ItemContainer ic = ManagerRegistry.resourceManager.getCurrentContainer();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					placeWidget(item, x, y, callback);
				}
			};
			ManagerRegistry.resourceManager.switchTo(ic, null, runnable);
		} else {
			if (!item.getActive()) {
				item.scheduleRefresh();
			} else {
				// 产生一个新的ItemInfo
				ItemInfo info = createItemInfo(item, ManagerRegistry.resourceManager.getCurrentScreen(), x, y, x, y, 1, 1, 0, 0);
				if (info == null) {
					return;
				}

				// 从info生成SelectableItem并加载
				WidgetLoader.loadWidget(item, info, false, callback);
			}
		}
	}

	private static ItemInfo createItemInfo(BasePreview si, int index, float x, float y, float targetx, float targety, float scale, float scaleH, float rotation, float rotationH) {
		ItemInfo newitem = null;
		// If the registry check fails, null is returned, and placeWidget then stops without
		// loading.
		if (!WidgetRegistry.checkWidget(si, true)) {
			return newitem;
		}
		// A maxItems of 5 makes widget info, and 1 makes folder info.
		switch (si.maxItems) {
		case 5:
			newitem = new LauncherWidget3DInfo();
			break;
		case 1:
			newitem = new LauncherFolder3DInfo();
			break;
		}

		newitem.screen = index;

		// Coordinates are truncated to whole cells, so 120.7 becomes 120.
		newitem.cellX = (int) x;
		newitem.cellY = (int) y;
		newitem.cellXH = (int) targetx;
		newitem.cellYH = (int) targety;
		newitem.scale = scale;
		newitem.scaleH = scaleH;
		newitem.rotation = (int) rotation;
		newitem.rotationH = (int) rotationH;
		// subtitle starts as "" and is set by none of the previews: the title names the widget then.
		newitem.packagename = TextUtils.isEmpty(si.subtitle) ? si.title : si.subtitle;

		// The item is saved before it is returned, so the database entry exists before
		// WidgetLoader starts loading.
		ItemDatabase.saveItem(new ContentValues(), newitem, null);

		return newitem;
	}
}
