/*
 * Base for callbacks on the outcome of a widget load. notifyLoaded and notifyFailed each add one
 * to callCount and then pass the event to the matching abstract handler.
 */
package com.peldevia.launcher3d.manager.widgetloader;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;
import com.peldevia.launcher3d.preview.base.BasePreview;

public abstract class WidgetLoadCallback {
	private int callCount = 0;

	public abstract void onLoaded(SelectableItem si, BasePreview info);

	public abstract void onFailed(ItemInfo info);

	public void notifyLoaded(SelectableItem si, BasePreview info) {
		callCount++;
		onLoaded(si, info);
	}

	public void notifyFailed(ItemInfo info) {
		callCount++;
		onFailed(info);
	};
}
