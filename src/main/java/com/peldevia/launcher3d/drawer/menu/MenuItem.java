/*
 * Base class for a drawer menu page and its icon. The icon, built once in getIcon, either runs
 * clickAction or asks the drawer panel to open this page, and closes the menu when openPage
 * returns false. enter shows the title through the notification manager, calls onUpdate, reparents
 * the page under drawer.onEnter() and tweens it in. exit hides the title, calls onExit and tweens
 * out, detaching the page and calling onDestroy at the end. The empty hooks, layout and item event
 * methods are for subclasses to override, as the effect and hide pages do.
 */
package com.peldevia.launcher3d.drawer.menu;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.menu.MenuState;
import com.peldevia.launcher3d.drawer.panel.DrawerPanel;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;

public class MenuItem extends Container3d {

	protected int iconRes = 0;
	/**
	 * Added to the icon group. An id of 0 means not yet loaded, which is the condition loadIcon
	 * checks.
	 */
	private TextureElement iconTexture = new TextureElement(0, false);
	protected String title;
	protected Group3d icon;
	protected MenuState labelView;
	protected DrawerPanel drawer;
	protected DrawerScreen host;
	Runnable clickAction;
	boolean runsAction = false;
	/**
	 * Becomes true only when the enter tween ends. enter and exit both clear it first, so it is
	 * true only while a page is fully shown.
	 */
	boolean closed = false;

	public MenuItem(DrawerScreen drawerScreen, DrawerPanel panel, int iconRes, String title) {
		this.drawer = panel;
		this.host = drawerScreen;
		this.iconRes = iconRes;
		this.title = title;
		// The starting position and alpha match the end state of exit. With pageBaseY 400 the page
		// waits at y -200, fully transparent, and enter moves it to 200.
		this.position().y = -DrawerPanel.pageBaseY / 2f;
		this.alpha(0f);
		getIcon();
	}

	public void layout(int l, int t, int r, int b) {

	}

	public void onEntered() {

	}

	public void onExit() {

	}

	public void onResume() {

	}

	public void onEnter() {
	}

	public void show() {
		// The layer is switched on before it grows from scale 0, so it is visible during the
		// tween. hide switches it off only after shrinking ends.
		icon.getLayer(1).setActive(true);
		Tween tween = new Tween(){
			@Override
			public void onTweenEnd() {
			}	
		};
		tween.setScaleX(1);
		tween.setScaleY(1);
		TweenManager.stopTween(icon.getLayer(1));
		TweenManager.startTween(icon.getLayer(1), 500, tween);
	}

	public void hide() {
		
		Tween tween = new Tween(){
			@Override
			public void onTweenEnd() {
				icon.getLayer(1).setActive(false);
			}	
		};
		tween.setScaleX(0);
		tween.setScaleY(0);
		TweenManager.stopTween(icon.getLayer(1));
		TweenManager.startTween(icon.getLayer(1), 500, tween);
	}
	
	public void enter(boolean focus) {
		// closed stays false until the enter tween's onTweenEnd sets it and calls onEntered.
		closed = false;
		// canEnter decides only whether the title is shown; the page enters either way. showMenu
		// receives the previous labelView, and its result replaces it.
		if (this.canEnter(focus)) {
			labelView = ManagerRegistry.notificationManager.showMenu(labelView, title);
			
		}

		this.onUpdate(focus);
		Tween tween = new Tween() {
			@Override
			public void onTweenEnd() {
				closed = true;
				MenuItem.this.onEntered();
			}
		};
		tween.setY(DrawerPanel.pageBaseY / 2f);
		tween.setTargetAlpha(255);
		TweenManager.stopTween(this);
		TweenManager.startTween(this, 500, tween);

		// Reparenting happens after the tween starts, and the page becomes a child of whatever
		// drawer.onEnter() returns.
		this.removeFromParent();
		drawer.onEnter().addChild(this);
	}

	private void loadIcon() {
		// Skips the upload when the texture already has an id, so repeated onAttach calls don't
		// rebuild it.
		if (iconTexture.id == 0) {
			IconTextureUtil.updateElementTexture(iconTexture, iconRes, title);
		}
	}

	public boolean canEnter(boolean focus) {
		return true;
	}

	public void onUpdate(boolean focus) {

	}

	public void exit() {
		// onDestroy and removeFromParent run from the exit tween's onTweenEnd callback, not at the
		// moment exit is called.
		closed = false;
		ManagerRegistry.notificationManager.hideMenu(labelView);
		onExit();
		Tween tween = new Tween() {
			@Override
			public void onTweenEnd() {
				MenuItem.this.removeFromParent();
				MenuItem.this.onDestroy();
			}
		};
		tween.setTargetAlpha(0);
		tween.setY(-DrawerPanel.pageBaseY / 2f);
		TweenManager.stopTween(this);
		TweenManager.startTween(this, 500, tween);
	}

	public void onDestroy() {

	}

	public boolean isSelectable() {
		return true;
	}

	public void onAttach() {
		loadIcon();
	}

	public void onDetach() {
	}

	public Group3d getIcon() {
		if (icon == null) {
			icon = IconTextureUtil.createTexture();
			icon.textures().addElement(iconTexture);
			MouseListener listener = new MouseListener(icon) {
				@Override
				public void onClick(MotionEvent event) {
					if (runsAction) {
						if (clickAction != null) {
							clickAction.run();
						}
					} else {

						if (!drawer.openPage(MenuItem.this)) {
							drawer.closeMenu();
						}
					}
				}
			};
			icon.calAABB();
			icon.setLayered(true);
			icon.setMouseEventListener(listener);
		}
		return icon;
	}
	
	public void fadeIn(){
		if(icon!=null){
			Tween tween = new Tween();
			// fadeIn and fadeOut differ only in the target alpha, 200 versus 50. Both run for 150
			// ms.
			tween.setTargetAlpha(200);
			TweenManager.stopTween(icon);
			TweenManager.startTween(icon, 150, tween);
		}
	}
	
	public void fadeOut(){
		if(icon!=null){
			Tween tween = new Tween();
			tween.setTargetAlpha(50);
			TweenManager.stopTween(icon);
			TweenManager.startTween(icon, 150, tween);
		}
	}

	// events
	public void onItemPress(MultiChoiceItem item, MotionEvent event) {

	}
	
	public void onItemRelease(MultiChoiceItem item, MotionEvent event) {

	}

	public void onItemDrag(MultiChoiceItem item, MotionEvent event) {

	}

	public void onItemDrop(MultiChoiceItem item, MotionEvent event) {

	}

	public void onItemFling(MultiChoiceItem item, MotionEvent event, MotionEvent event1) {

	}

	public void onItemScroll(MultiChoiceItem item, MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {

	}

	public void onItemZoom(MultiChoiceItem item, MotionEvent event, MotionEvent event1, float distance, float zoom) {

	}

	public void onItemLongPress(MultiChoiceItem item, MotionEvent event) {
		
	}
}
