/*
 * Builds a drawer menu entry as a 3D container: a round background mesh that shares one static
 * texture, plus an icon whose own texture is built from the model's icon resource and title. Enter
 * and exit animations tween the icon between a hidden spot (scale 0, transparent) and a centred
 * spot, while the background fades the other way. A click on the icon runs the model's action
 * through the overridable hooks canStart, onShow and onHide. A badge is drawn over the icon after
 * the children while the linked tip node has unseen content. Static loadSharedTexture uploads the
 * shared circle once, and releaseSharedTexture frees it and the badge texture.
 */
package com.peldevia.launcher3d.ringloading;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.drag.DragManager;
import com.peldevia.launcher3d.manager.tips.TipNode;
import com.peldevia.launcher3d.drawer.panel.DrawerPanel;
import com.peldevia.launcher3d.drawer.menu.IconTextureUtil;
import com.peldevia.launcher3d.drawer.menu.MenuItem2;
import com.peldevia.launcher3d.guide.BadgeDot;
import com.peldevia.launcher3d.utils.BitmapUtils;

public class RingLoadingBase extends Container3d {
	MenuItem2 model;
	public final static int ICON_SIZE = ScreenLayout.scaleEven(26);
	/**
	 * Every background mesh adds this same element, so loading or releasing it affects all entries
	 * at once.
	 */
	private static TextureElement sharedTexture;
	/**
	 * Created by the first startGlow of any instance and then reused by all of them; each draws it
	 * with its own icon's scale and alpha.
	 */
	private static BadgeDot glowWidget;
	private GridMesh background;
	private TextureElement texture;
	private String label;
	private int iconId;
	Container3d icon;
	TipNode item;
	
	/**
	 * Shown y of the icon: half the drawer page base y plus a scaled 25; hiddenY (scaled -30) is
	 * where the exit sends it.
	 */
	private float centerY;
	private float hiddenY;
	
	private boolean glowing = false;
	
	static {
		sharedTexture = new TextureElement(0,false);
	}
	
	public RingLoadingBase(MenuItem2 model) {
		texture = new TextureElement(0,false);
		this.model = model;
		// 背景
		background = new GridMesh(ICON_SIZE, ICON_SIZE,false);
		background.textures().addElement(sharedTexture);
		addChild(background);

		// 图标
		label = model.title;
		iconId = model.iconRes;
		DragManager.addDragSource(background, DragManager.TYPE_ICON);
		background.alpha(200);
		
		icon = createContent(texture);
		// When canStart allows it, the badge is dropped, the subclass hook runs, then the model
		// action, and the tip node set by loadItem refreshes; otherwise onHide runs instead.
		MouseListener ml = new MouseListener(icon){
			public void onClick(MotionEvent e) {
				if (canStart()){
					stopGlow();
					onShow();
					model.onClick();
					if (item != null){
						item.refresh();
					}
				}else{
					onHide();
				}
			};
		};
		icon.setMouseEventListener(ml);
		icon.calAABB();
		
		centerY = DrawerPanel.pageBaseY/2f + ScreenLayout.scaleValue(25);
		// The icon starts invisible, at scale 0 in x and y, transparent and at hiddenY, so the
		// first enter grows it from nothing.
		icon.position().y = hiddenY = ScreenLayout.scaleValue(-30);
		icon.visible(false);
		icon.scale().setAll(0, 0, 1);
		icon.alpha(0);
		// Detaching first leaves the icon a child of this container only, whatever parent
		// createContent gave it.
		icon.removeFromParent();
		addChild(icon);
		DragManager.addDragSource(icon, DragManager.TYPE_ICON);
		icon.alpha(200);
	}
	public void loadItem(int index) {
		// Links the tip node that the click handler refreshes; a node with unseen content turns
		// the badge on.
		item = ManagerRegistry.themeStore.findNode(index);
		if (item.hasUnseen()){
			startGlow();
		}
	}
	public void startGlow(){
		if (glowWidget == null){
			glowWidget = new BadgeDot();
			glowWidget.position().x = ScreenLayout.scaleValue(80);
			glowWidget.position().y = ScreenLayout.scaleValue(220);
			glowWidget.alpha(0);
		}
		glowing = true;
	}
	public void stopGlow(){
		glowing = false;
	}
	@Override
	public void onDrawChildEnd() {
		// Drawn only while this entry glows and its icon is visible; copying the icon's scale and
		// alpha makes the badge grow and fade with it.
		if (glowing && icon.visible()){
			glowWidget.scale().setAllFrom(icon.scale());
			glowWidget.alpha(icon.alpha());
			glowWidget.dispatchDraw();
		}
	}
	public boolean canStart() {
		return true;
	}
	public void onShow() {
	}
	public void onHide() {
	}
	public Container3d createContent(TextureElement texture) {
		Group3d mh = IconTextureUtil.createTexture();
		mh.setClipEnabled(true);
		mh.textures().addElement(texture);
		return mh;
	}
	public  void playEnterAnimation(int delay) {
		prepare();
		// A texture id of 0 means it was never built or the last exit released it, so it is
		// rebuilt here.
		if (texture.id == 0){
			IconTextureUtil.updateElementTexture(texture, iconId, label);
		}
		icon.visible(true);

		// The icon grows to scale 1, moves to centerY and reaches alpha 200 over 400 ms after the
		// delay, while the background fades to 60; stopping old tweens first keeps an unfinished
		// exit from competing.
		Tween clipOut = new Tween();
		clipOut.setScaleX(1);
		clipOut.setScaleY(1);
		clipOut.setY(centerY);
		clipOut.setTargetAlpha(200);
		clipOut.setDelay(delay);
		
		TweenManager.stopTween(icon);
		TweenManager.startTween(icon, 400, clipOut);
		Tween t = new Tween(){
			public void onTweenEnd() {
			};
		};
		t.setTargetAlpha(60);
		t.setDelay(delay);
		
		TweenManager.stopTween(background);
		TweenManager.startTween(background, 400, t);
	}
	public  void playExitAnimation() {
		// Over 750 ms the icon shrinks to 0, drops to hiddenY and fades out, then hides; the
		// background returns to alpha 200.
		Tween clipOut = new Tween(){
			public void onTweenEnd() {
				icon.visible(false);
				// The texture is released once the exit ends, and playEnterAnimation loads it
				// again when its id is 0.
				releaseTexture();
			};
		};
		clipOut.setScaleX(0);
		clipOut.setScaleY(0);
		clipOut.setY(hiddenY);
		clipOut.setTargetAlpha(0);
		
		TweenManager.stopTween(icon);
		TweenManager.startTween(icon, 750, clipOut);
		Tween t = new Tween();
		t.setTargetAlpha(200);
		
		TweenManager.stopTween(background);
		TweenManager.startTween(background, 750, t);
		background.visible(true);
	}
	public void prepare() {
	}
	public void releaseTexture(){
		if (texture.id != 0){
			EngineState.getRenderer().releaseTexture(texture);
		}
	}
	public static void loadSharedTexture(){
		// A white circle of ICON_SIZE is uploaded only while the shared texture has no id.
		if (sharedTexture.id == 0){
			Bitmap frameBitmap = BitmapUtils.createCircleBitmapDip(
					ICON_SIZE, 0xffffffff);
			EngineState.getRenderer().loadTexture(sharedTexture, frameBitmap);
		}
	}
	public static void releaseSharedTexture(){
		if (sharedTexture.id != 0){
			EngineState.getRenderer().releaseTexture(sharedTexture);
		}
		if (glowWidget != null){
			glowWidget.releaseTexture();
		}
	}
}
