/*
 * Page item that holds an optional IconHolder: onDestroy releases it if one is still set, while
 * clearAppInfo only drops the reference, as done before the item returns to the pool.
 */
package com.peldevia.launcher3d.recentapps.page;

import com.peldevia.launcher3d.manager.app.IconHolder;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut3D;

class RecentAppItem extends PlaceholderShortcut3D {
	private IconHolder appInfo;
	final RecentAppsPage page;

	public RecentAppItem(RecentAppsPage page) {
		this.page = page;
	}

	@Override
	public void onDestroy() {
		if (appInfo!=null) {
			appInfo.release();
		}
	}

	public void setAppInfo(IconHolder appInfo) {
		this.appInfo = appInfo;
	}

	public void clearAppInfo() {
		appInfo = null;
	}

}
