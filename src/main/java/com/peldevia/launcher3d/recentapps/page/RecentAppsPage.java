/*
 * Shows a side-panel page of recently used apps. Each refresh, which onShow triggers, asks the
 * task manager for up to recentCount apps, returns the old item views to a pool, and fills the
 * container with pooled RecentAppItem views carrying each app's icon holder and texture, or with a
 * label built once when the list is empty. The count is kept within 3 to 15; it is read from
 * SettingsStore when the page is built and saved back when the settings page changes it, and
 * closing that page also refreshes the host. show and hide fade the container's alpha.
 */
package com.peldevia.launcher3d.recentapps.page;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.ui.config.LayoutBox;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import static com.peldevia.launcher3d.manager.layout.IconConfig.DrawerSizes;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.guide.ObjectPool;
import com.peldevia.launcher3d.ui.sidepanel.BasePanel;
import com.peldevia.launcher3d.ui.sidepanel.RingSidePanel;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import java.util.ArrayList;

public class RecentAppsPage implements BasePanel {
	/**
	 * The starting 8 is replaced in the constructor by the clamped stored value.
	 */
	private int recentCount = 8;
	RingSidePanel host;
	LayoutBox pageContainer;
	private TextLabel emptyView;
	private ObjectPool itemPool;
	private int pageIndex;
	private RecentAppsSettingsPage settingsPage;

	public RecentAppsPage(RingSidePanel host) {
		this.host = host;
		// After the settings page closes, where it may have applied a new count, the host panel is
		// refreshed.
		settingsPage = new RecentAppsSettingsPage(this) {
			@Override
			public void onHide() {
				super.onHide();
				RecentAppsPage.this.host.refresh();
			}
		};
		itemPool = new ObjectPool() {
			@Override
			public Object createItem() {
				return createAppItem();
			}
			// Each new item is sized to a drawer cell and moved down by 30 scaled units.
			public RecentAppItem createAppItem() {
				final RecentAppItem item = new RecentAppItem(RecentAppsPage.this);
				item.setAABBPX(DrawerSizes.cellWidth, DrawerSizes.cellHeight);
				item.position().y = -ScreenLayout.scaleValue(30);
				return item;
			}
		};

		pageContainer = new LayoutBox();
		// Zero width and a height of 180 scaled units.
		pageContainer.setAABBPX(0, ScreenLayout.scaleValue(180));
		
		recentCount = clampCount(SettingsStore.getRecentCount());
	}
	
	public int getRecentCount(){
		return recentCount;
	}
	
	/**
	 * With reload false the clamped value is only kept in memory; with reload true the items are
	 * rebuilt and the value saved, so 20 is stored as 15.
	 */
	public void updateCount(int newCount, boolean reload){
		recentCount = clampCount(newCount);
		
		if(reload){
			reloadItems();
			//save
			SettingsStore.setRecentCount(recentCount);
		}
	}
	
	/**
	 * Clamps to 3 to 15: 1 gives 3, 20 gives 15, 7 stays 7.
	 */
	private int clampCount(int count){
		int res = count;
		res = res < 3 ?  3 : res;
		res = res > 15 ? 15 : res;
		return res;
	}

	/**
	 * Takes children from the front until none remain; only RecentAppItem views lose their app
	 * info and textures and go back to the pool, while the empty label is just removed and kept in
	 * emptyView.
	 */
	private void clearChildren() {
		while (!pageContainer.children().isEmpty()) {
			SceneObject s = pageContainer.removeChildAt(0);
			if (s instanceof RecentAppItem) {
				RecentAppItem item = (RecentAppItem)s;
				item.clearAppInfo();
				item.textures().clear();
				itemPool.push(item);
			}
		}
	}

	@Override
	public void hide(boolean animated) {
		// Animated: alpha goes to 0 over 300 and the container detaches when the tween ends;
		// otherwise both happen at once.
		if (animated) {
			Tween closeTween = new Tween() {
				@Override
				public void onTweenEnd() {
					pageContainer.removeFromParent();
				}
			};
			closeTween.setTargetAlpha(0);
			TweenManager.addTween(pageContainer);
			TweenManager.startTween(pageContainer, 300, closeTween);
		} else {
			TweenManager.addTween(pageContainer);
			pageContainer.alpha(0);
			pageContainer.removeFromParent();
		}
	}

	@Override
	public void show(boolean animated) {
		if (animated) {
			Tween openTween = new Tween();
			openTween.setTargetAlpha(255);
			TweenManager.addTween(pageContainer);
			TweenManager.startTween(pageContainer, 300, openTween);
		} else {
			TweenManager.addTween(pageContainer);
			pageContainer.alpha(255);
		}
	}

	@Override
	public Container3d getContainer() {
		return pageContainer;
	}

	@Override
	public void relayout() {
	}

	@Override
	public void refresh() {
		reloadItems();
	}

	/**
	 * Built on first use with font size 40 and stretched between the screen's left and right
	 * bounds.
	 */
	private TextLabel getEmptyView(){
		if(emptyView == null){		
			emptyView = new TextLabel();
			emptyView.setFontSize(40);
			emptyView.setTextResource(R.string.notic_no_recent_apps);
			emptyView.updateLayout();
			emptyView.minX(ScreenLayout.boundLeft);
			emptyView.maxX(ScreenLayout.boundRight);
		}

		return emptyView;
	}
	
	private void reloadItems() {
		System.currentTimeMillis();
		ArrayList<AppInfo> apps = ManagerRegistry.taskManager.getTaskHistory().getTaskList().getRecentApps(recentCount);
		clearChildren();
		if(apps.isEmpty()){
			TextLabel txtInfo = getEmptyView();
			pageContainer.addChild(txtInfo);
		}else{
			// The label object is kept for reuse; only its texture is released.
			if(emptyView != null){
				//Now is not empty, release EmptyView texture
				emptyView.releaseTexture();
			}
			for (int i = 0; i < apps.size(); i++) {
				AppInfo curIO = apps.get(i);
				// The cast holds because createItem makes RecentAppItem objects and clearChildren
				// pushes back only those.
				final RecentAppItem app = (RecentAppItem)itemPool.pop();
				app.setAppInfo(curIO.getIconHolder());
				app.scale().setAll(0.9f, 0.9f, 1.0f);
				// Clearing first keeps a reused item from still showing the texture of its
				// previous app.
				app.container.textures().clear();
				app.container.textures().addElement(curIO.getTexture());
				pageContainer.addChild(app);
			}
		}
	}

	@Override
	public void onDetach() {
		
	}

	@Override
	public void onAttach() {
		
	}

	@Override
	public void onShow() {
		// The list is read again each time the page shows.
		refresh();
	}

	@Override
	public void onHide() {
		
	}

	/**
	 * Only once the empty label exists: it is fitted to the current screen bounds and measured
	 * again in the container.
	 */
	@Override
	public void onLayout() {
		if(emptyView != null){
			emptyView.minX(ScreenLayout.boundLeft);
			emptyView.maxX(ScreenLayout.boundRight);
			pageContainer.onChildMeasure(emptyView);
		}
	}

	@Override
	public void onShowPreferences() {
		settingsPage.show2();
	}

	@Override
	public void onDismissed() {
		settingsPage.hide();
	}

	public void setPageIndex(int index) {
		pageIndex = index;
	}

	@Override
	public int getPageIndex() {
		return pageIndex;
	}

}
