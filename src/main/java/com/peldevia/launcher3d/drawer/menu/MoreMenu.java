/*
 * Builds the drawer's "more" menu: four ring-loading icons sit in a container under the menu icon.
 * On update they are moved into the drawer container and tweened out to a row, the first three
 * along arcs; on exit they tween back and return to the item container. Both paths reparent items
 * and convert coordinates through the shared Number3d.TEMPNUMBER3D, so each reset-then-convert
 * sequence must stay in order. A badge dot is shown while the tip node has unseen entries and is
 * removed by a listener.
 */
package com.peldevia.launcher3d.drawer.menu;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.curve.ArcTween;
import com.peldevia.launcher3d.Dialogs;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.tips.TipNode;
import com.peldevia.launcher3d.manager.tips.TipTreeManager;
import com.peldevia.launcher3d.manager.tips.TipListener;
import com.peldevia.launcher3d.drawer.panel.DrawerPanel;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.ringloading.RingLoadingBase;
import com.peldevia.launcher3d.ringloading.RingLoadingEffect;
import com.peldevia.launcher3d.guide.BadgeDot;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class MoreMenu extends MenuItem {
	private Container3d itemContainer;
	private float itemSpacing;
	private float startX;
	/**
	 * Kept in its own field so its loading can be cancelled.
	 */
	private RingLoadingEffect classifyItem;
	private ArrayList items = new ArrayList();
	static BadgeDot focusDot;

	public MoreMenu(DrawerScreen drawerScreen, DrawerPanel drawer) {
		super(drawerScreen, drawer, 0, MathUtils.getString(R.string.text_more));
		MenuItem2 imgClassfication = new MenuItem2(R.drawable.drawer_classification, MathUtils.getString(R.string.text_classify));
		classifyItem = new RingLoadingEffect(imgClassfication);
		classifyItem.loadItem(TipTreeManager.ID_310);
		items.add(classifyItem);
        PreferencesItem preIcon = new PreferencesItem(this, R.drawable.drawer_preferences, MathUtils.getString(R.string.text_preferences));
		items.add(new RingLoadingBase(preIcon));
        ManageAppsItem manageIcon = new ManageAppsItem(this, R.drawable.drawer_more_manager, MathUtils.getString(R.string.menu_manage_apps));
		items.add(new RingLoadingBase(manageIcon));
        ResetLayoutItem resetIcon = new ResetLayoutItem(this, R.drawable.drawer_more_reset, MathUtils.getString(R.string.text_reset));
		items.add(new RingLoadingBase(resetIcon));
		// layout item container
		itemContainer = new Container3d();
		itemContainer.position().y = ScreenLayout.scaleValue(20f);
		itemSpacing = RingLoadingBase.ICON_SIZE + ScreenLayout.scaleEven(12);
		// Equals -itemSpacing, so the first three items sit at -s, 0 and s, centred on the
		// container.
		startX = -2 * itemSpacing / 2f;
		float initX = startX;
		for (int i = 0; i < items.size(); i++) {
			RingLoadingBase item = (RingLoadingBase) items.get(i);
			item.position().x = initX;
			// The fourth item starts hidden and transparent at the third item's x, because initX
			// stops growing after index 1.
			if (i > 2) {
				// icon二级 按默认方式隐藏
				item.visible(false);
				item.alpha(0f);
			} else {
				// icon一级 按方式摆放
				if (i < 2) {
					initX += itemSpacing;
				}
			}
			itemContainer.addChild(item);
		}
		getIcon().addChild(itemContainer);
		//添加导航界面的聚焦点
        TipNode tipNodeCheck = ManagerRegistry.themeStore.findNode(TipTreeManager.ID_300);
		// The dot and its remover are added only when the tip node reports unseen entries;
		// focusDot is static, so the listener reaches it without a menu reference.
		if (tipNodeCheck.hasUnseen()) {

			focusDot = new BadgeDot();
			tipNodeCheck.addListener(new FocusDotRemover(this));
			focusDot = new BadgeDot();
			focusDot.position().y = ScreenLayout.scaleValue(54);
			focusDot.position().x = ScreenLayout.scaleValue(70);
			getIcon().addChild(focusDot);
		}
	}

	@Override
	public void onAttach() {
		super.onAttach();
		RingLoadingBase.loadSharedTexture();
	}

	@Override
	public void onResume() {
		RingLoadingBase.releaseSharedTexture();
	}

	@Override
	public void onUpdate(boolean animate) {
		// Converts the item container's origin from global space into the drawer container's local
		// space, so items keep their on-screen place when they are reparented.
		Number3d.TEMPNUMBER3D.reset();
		itemContainer.localToGlobal(Number3d.TEMPNUMBER3D);
		drawer.getContainer().globalToLocal(Number3d.TEMPNUMBER3D);
		final float diameter = ScreenLayout.scaleValue(200f);
		float initX = Number3d.TEMPNUMBER3D.x;
		float initY = Number3d.TEMPNUMBER3D.y;
		float posX = DrawerPanel.pageStartX;
		// The count comes from itemContainer's children but indexes the items list, so both must
		// hold the same four items in the same order.
		int count = itemContainer.numChildren();
		float posY = ScreenLayout.scaleValue(20f);
		for (int i = 0; i < count; i++) {
			RingLoadingBase item = (RingLoadingBase) items.get(i);
			item.removeFromParent();
			drawer.getContainer().addChild(item);
			// reset pos
			item.position().setAll(initX + item.position().x, initY + item.position().y, 0);
			item.playEnterAnimation(250 + i * 20);
			// layout
			if (i < 3) {
                // i / 3 is 0 for every i below 3, so the quadrant is 2; the arc direction
                // alternates with even indices.
                ArcTween tween = new EnterArcTween(this, item, 2 + i / 3, diameter);
				tween.setReverse(i % 2 == 0);
				tween.setX(posX);
				tween.setY(posY);
				tween.setTargetAlpha(255);
				TweenManager.addTween(item);
				// Start delays rise by 50 per index (600, 650, 700, 750), so the items move one
				// after another.
				TweenManager.startTween(item, 600 + i * 50, tween);
			} else {
                Tween tween = new EnterTween(this);
				tween.setX(posX);
				tween.setY(posY);
				tween.setTargetAlpha(255);
				TweenManager.addTween(item);
				TweenManager.startTween(item, 600 + i * 50, tween);
			}
			item.visible(true);
			// Target x steps one page spacing per item, starting at pageStartX.
			posX += DrawerPanel.pageSpacing;
		}
		drawer.refresh();
	}

	public void loadIcon() {
		if (classifyItem != null) {
			classifyItem.cancelLoading();
		}
	}

	@Override
	public void onExit() {
		drawer.restore();
		classifyItem.cancelLoading();
		float posX = startX;
		for (int i = 0; i < items.size(); i++) {
			Number3d.TEMPNUMBER3D.reset();
			RingLoadingBase item = (RingLoadingBase) items.get(i);
			item.playExitAnimation();
			// 保存当前坐标位置
			item.localToGlobal(Number3d.TEMPNUMBER3D);
			itemContainer.globalToLocal(Number3d.TEMPNUMBER3D);
			item.position().setAllFrom(Number3d.TEMPNUMBER3D);
			final float diameter = ScreenLayout.scaleValue(200f);
			if (i < 3) {
				// 收缩还原动画
                ArcTween tween = new ExitArcTween(this, item, 2 + i / 3, diameter);
				tween.setReverse(i % 2 == 0);
				tween.setX(posX);
				// posX advances only after indices 0 and 1, so the targets are startX, startX+s
				// and startX+2s, matching the constructor layout.
				if (i != 2) {
					posX += itemSpacing;
				}
				int delay = 600 + i * 50;
				TweenManager.addTween(item);
				TweenManager.startTween(item, delay, tween);
			} else {
                // The fourth item fades to alpha 0 at y 0 and is hidden when its tween ends.
                Tween tween = new ExitHidingTween(this, item);
				tween.setX(posX);
				tween.setY(0f);
				tween.setTargetAlpha(0);
				TweenManager.addTween(item);
				TweenManager.startTween(item, 600, tween);
			}
			item.removeFromParent();
			itemContainer.addChild(item);
		}
		// 重新设置itemContainer位置
		Number3d.TEMPNUMBER3D.reset();
		itemContainer.localToGlobal(Number3d.TEMPNUMBER3D);
		getIcon().globalToLocal(Number3d.TEMPNUMBER3D);
		itemContainer.position().setAllFrom(Number3d.TEMPNUMBER3D);
		itemContainer.removeFromParent();
		getIcon().addChild(itemContainer);
	}

	static class PreferencesItem
			extends MenuItem2 {
		PreferencesItem(MoreMenu menu, int resId, String title) {
			super(resId, title);
		}

		@Override
		public void onClick() {
			ManagerRegistry.preferenceManager.getPreferences().open();
		}
	}

	static class ComingSoonItem
			extends MenuItem2 {
		ComingSoonItem(MoreMenu menu, int resId, String title) {
			super(resId, title);
		}

		@Override
		public void onClick() {
			Dialogs.show(R.string.mn_next_version_release);
		}
	}

	static class ManageAppsItem
			extends MenuItem2 {
		ManageAppsItem(MoreMenu menu, int resId, String title) {
			super(resId, title);
		}

		@Override
		public void onClick() {
			Home.getInstance().openManager();
		}
	}

	static class ResetLayoutItem
			extends MenuItem2 {
		ResetLayoutItem(MoreMenu menu, int resId, String title) {
			super(resId, title);
		}

		@Override
		public void onClick() {
			ManagerRegistry.resourceManager.getAddCell().getShortcutGrouper().reset();
		}
	}

	static class FocusDotRemover
			extends TipListener {
		FocusDotRemover(MoreMenu menu) {
		}

		@Override
		public void onUpdate() {
			MoreMenu.focusDot.removeFromParent();
			MoreMenu.focusDot.releaseTexture();
		}
	}

	static class EnterArcTween
			extends ArcTween {
		EnterArcTween(MoreMenu menu, SceneObject target, int quadrant, float radius) {
			super(target, quadrant, radius);
		}

		@Override
		public void onTweenEnd() {
		}
	}

	static class EnterTween
			extends Tween {
		EnterTween(MoreMenu menu) {
		}

		@Override
		public void onTweenEnd() {
		}
	}

	static class ExitArcTween
			extends ArcTween {
		ExitArcTween(MoreMenu menu, SceneObject target, int quadrant, float radius) {
			super(target, quadrant, radius);
		}

		@Override
		public void onTweenEnd() {
		}
	}

	static class ExitHidingTween
			extends Tween {
		private final RingLoadingBase item;

		ExitHidingTween(MoreMenu menu, RingLoadingBase item) {
			this.item = item;
		}

		@Override
		public void onTweenEnd() {
			this.item.visible(false);
		}
	}
}
