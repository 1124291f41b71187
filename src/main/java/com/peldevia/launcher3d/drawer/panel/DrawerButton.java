/*
 * Draws a square drawer button whose icon texture is loaded on its first draw and that can show a
 * badge dot over it. A click first refreshes the tip node attached by loadOverlay, if there is
 * one, then calls onTap, which subclasses override. loadOverlay shows the dot while that node has
 * unseen content and hides it on the node's next update. The dot is drawn after the button's
 * children whenever the overlay flag is set.
 */
package com.peldevia.launcher3d.drawer.panel;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.GridMesh;
import com.peldevia.launcher3d.guide.BadgeDot;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.tips.TipListener;
import com.peldevia.launcher3d.manager.tips.TipNode;

class DrawerButton extends GridMesh {
	private int iconRes = 0;
	private TextureElement icon = new TextureElement(0, false);
	TipNode loader;
	private boolean overlayVisible = false;

	/**
	 * One dot instance is shared by every button and created by the first showOverlay call, at a
	 * fixed scaled position of 50, 50.
	 */
	private static BadgeDot hintView;

	public DrawerButton(int iconRes) {
		super(DrawerView.buttonSize, DrawerView.buttonSize, false);
		textures().addElement(icon);
		calAABB(1.2f, 1.2f, 1);
		this.iconRes = iconRes;

		setMouseEventListener(new MouseListener(this) {
			@Override
			public void onClick(MotionEvent e1) {
				if (loader != null) {// 说明有此提示组件
					loader.refresh();
				}
				onTap();
			}
		});
	}

	/**
	 * findNode must return a node for id. The dot shows only while that node is unseen and hides
	 * on its next update.
	 */
	public void loadOverlay(int id) {
		loader = ManagerRegistry.tipManager.findNode(id);
		if (loader.hasUnseen()) {// 说明启动了此实例
			showOverlay();
			loader.addListener(new TipListener() {
				@Override
				public void onUpdate() {
					hideOverlay();
				}
			});
		}
	}

	/**
	 * 当按钮按下时会调用
	 */
	public void onTap() {

	}

	@Override
	public void onDrawStart() {
		// A texture id of 0 is treated as not yet loaded, so the load is attempted on each draw
		// until the id changes.
		if (icon.id == 0) {
			EngineState.getRenderer().loadTexture(icon, iconRes, DrawerView.buttonSize, DrawerView.buttonSize);
		}
	}

	public void showOverlay() {
		if (hintView == null) {
			hintView = new BadgeDot();
			hintView.position().x = ScreenLayout.scaleValue(50);
			hintView.position().y = ScreenLayout.scaleValue(50);
		}
		overlayVisible = true;
	}

	public void hideOverlay() {
		overlayVisible = false;
	}

	@Override
	public void onDrawChildEnd() {
		if (overlayVisible) {
			// hintView is never null here, because overlayVisible is only set to true after
			// showOverlay has created the dot.
			hintView.dispatchDraw();
		}
	}
}
