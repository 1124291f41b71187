/*
 * A drawer cell that lists recently used apps and carries a small button that switches the drawer
 * between modes. A listener registered with the recent tracker rebuilds the list on every change.
 * computeListX unbinds the current PlaceholderShortcut objects and returns them to a pool.
 * updateHeight then binds pooled shortcuts to the fetched recent apps and hands them to the cell
 * through clearItems and addItems. The button's texture loads in its draw callback while the id is
 * 0 and is deleted in resetPosition. Its x and its rotation (0 in MODE_HOME, 180 otherwise) follow
 * the tile's mode in moveTo and onLayout.
 */
package com.peldevia.launcher3d.allapps.drawer;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.app.ItemsListener;
import com.peldevia.launcher3d.guide.ObjectPool;
import com.peldevia.launcher3d.folder.preview.view.PreviewBase;
import com.peldevia.launcher3d.folder.preview.cell.ImageCell;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.shortcut.view.element.PlaceholderShortcut;

import java.util.ArrayList;

public class RecentAppsTile extends ImageCell {
	TextureElement iconTexture = new TextureElement(0, false);
	private GridMesh recentButton;
	/**
	 * The button's y position; fadeOut tweens it between hiddenY − AppDrawer.scale and this value.
	 */
	private float hiddenY = -ScreenLayout.scaleValue(50);
	private ArrayList items = new ArrayList();
	/**
	 * Shortcut objects are reused across rebuilds instead of being created on each change.
	 */
	private ObjectPool itemPool = new ObjectPool()  {
		@Override
		public Object createItem() {
			return createShortcut();
		}
		
		public PlaceholderShortcut createShortcut() {
			return new PlaceholderShortcut();
		}
	};

	public RecentAppsTile(AppDrawer folderSelection) {
		super(folderSelection, R.drawable.allapps_recent_icon);
		
		// itemsListener is declared further down but is already set here, because instance field
		// initializers run after super() and before the rest of the constructor body.
		ManagerRegistry.taskManager.getRecentTracker().addListener(itemsListener);
		
		recentButton = new GridMesh(ScreenLayout.scaleValue(60),
				ScreenLayout.scaleValue(50), false) {
			public void onDrawStart() {
				// The texture loads on draw, and only while its id is still 0.
				if (iconTexture.id == 0) {
					EngineState.getRenderer().loadTexture(iconTexture, R.drawable.allapps_direction_swap);
				}
			}
		};
		recentButton.position().y = hiddenY;
		recentButton.textures().addElement(iconTexture);
		recentButton.calAABB(3, 3, 1);
		getContainer().addChild(recentButton);
		recentButton.setMouseEventListener(new MouseListener(recentButton) {
			@Override
			public void onClick(MotionEvent e) {
				// swap mode
				getFolder().toggleMode();
			}
		});
	}

	/**
	 * move the tile to a new mode
	 */
	@Override
	public void moveTo(int mode, boolean animated) {
		super.moveTo(mode, animated);
		float recentX = computeX();

		// Stopped before either branch so a running tween cannot overwrite the values set directly
		// in the non-animated case.
		TweenManager.stopTween(recentButton);
		if (animated) {
			Tween tween = new Tween();
			if (mode == AppDrawer.MODE_HOME) {
				tween.setRotationZ(0);
			} else {
				tween.setRotationZ(180);
			}
			tween.setX(recentX);
			tween.setEasing(TweenEase.INOUT);
			TweenManager.startTween(recentButton, 500, tween);
		} else {
			// Without animation the button jumps straight to the x and rotation the tween would
			// reach.
			recentButton.position().x = recentX;
			if (mode == AppDrawer.MODE_HOME) {
				recentButton.rotation().z = 0;
			} else {
				recentButton.rotation().z = 180;
			}
		}
	}

	@Override
	public void fadeOut() {
		super.fadeOut();
		PreviewBase.fadeIn(recentButton, hiddenY - AppDrawer.scale, hiddenY);
	}

	@Override
	public void onLayout(int width) {
		super.onLayout(width);
		recentButton.position().x = computeX();
		// getIndex() is compared against the mode constants to pick the same rotation that moveTo
		// uses, applied immediately.
		if (getIndex() == AppDrawer.MODE_HOME) {
			recentButton.rotation().z = 0;
		} else {
			recentButton.rotation().z = 180;
		}
	}

	@Override
	public void resetPosition() {
		super.resetPosition();
		if (iconTexture.id != 0) {
			EngineState.getRenderer().deleteTexture(iconTexture);
		}
		// Besides the texture, this also unbinds and pools the current shortcuts.
		computeListX();
	}
	
	public void updateHeight() {
		computeListX();
		
		// add new list items
		
		int itemCount = getItemCount();
		// Asks for three recent apps per item, capped at 12: a count of 3 gives 9, and a count of
		// 5 gives 15, which becomes 12.
		itemCount *= 3;
		if (itemCount > 12) {
			itemCount = 12;
		}
		
		ArrayList appInfos = ManagerRegistry.taskManager.getRecentTracker().getRecent(itemCount);
		
		int n = appInfos.size();
		for (int i = 0; i < n; i++) {
			AppInfo app = (AppInfo) appInfos.get(i);
			PlaceholderShortcut shortcut = (PlaceholderShortcut) itemPool.pop();
			shortcut.bindItem(app);
			items.add(shortcut);
		}
		
		// The cell's current items are cleared before the freshly bound list is added.
		clearItems();
		addItems(items);
	}
	
	private void computeListX() {
		// remove existing items
		for (Object item : items) {
			PlaceholderShortcut shortcut = (PlaceholderShortcut) item;
			shortcut.unbindItem();
			itemPool.push(shortcut);
		}
		items.clear();
	}
	
	private ItemsListener itemsListener = new ItemsListener() {

		@Override
		public void onItemsChanged(ArrayList newItems) {
			updateHeight();
		}
	};
}
