package com.peldevia.launcher3d.menu.carousel;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.input.KeyHandler;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;

import java.util.ArrayList;

/**
 * Carousel menu rising from the bottom of the screen: the strip of page titles on top, under it a
 * dark bar with the current page's options, and the current page below. Only one menu is shown at
 * a time.
 */
public class BaseMenu extends Container3d {
	/**
	 * Height of the title strip and of the options bar.
	 */
	public static float MENU_HEIGHT = ScreenLayout.scaleValue(100f);
	/**
	 * How far a bar child travels when another one replaces it.
	 */
	public static float MENU_EXTRA_HEIGHT = ScreenLayout.scaleValue(80f);
	public static BaseMenu mCurrentMenu;

	private float height;
	private AppItemView currentItem;
	private MenuBackdrop backdrop;
	private MenuScroller scroller;
	private Container3d pageLayer;
	private KeyHandler keyHandler;

	public BaseMenu(float height) {
		MENU_HEIGHT = ScreenLayout.scaleValue(100f);
		MENU_EXTRA_HEIGHT = ScreenLayout.scaleValue(80f);
		this.height = height;
		pageLayer = new Container3d();
		pageLayer.position().y = (height - 2 * MENU_HEIGHT) / 2f;
		addChild(pageLayer);
		backdrop = new MenuBackdrop(ScreenLayout.contentWidthFull, MENU_HEIGHT);
		backdrop.position().y = height - MENU_HEIGHT * 1.5f;
		scroller = new MenuScroller(this, 0f);
		scroller.position().y = height - MENU_HEIGHT / 2f;
		addChild(scroller);
		setAABBPX(-ScreenLayout.halfWidth, 0f, 0f, ScreenLayout.halfWidth, height, 0f);
		keyHandler = new KeyHandler() {
			@Override
			public void onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					hide();
				}
			}
		};
	}

	public float getHeight() {
		return height;
	}

	/**
	 * The pages, in title order. A tap on a page's title shows that page.
	 */
	public void setMenuItems(ArrayList items) {
		for (int i = 0; i < items.size(); i++) {
			final AppItemView item = (AppItemView) items.get(i);
			TitleIcon title = item.getTitleIcon();
			title.position().x = ScreenLayout.scaleValue(40f) + i * ScreenLayout.scaleValue(200f);
			title.setMouseEventListener(new MouseListener(title) {
				@Override
				public void onClick(MotionEvent e) {
					selectMenuItem(item);
				}
			});
		}
		// The first page is the current one until another title is tapped.
		if (!items.isEmpty()) {
			currentItem = (AppItemView) items.get(0);
		}
		scroller.populate(items);
		scroller.updateContentWidth();
		scroller.applyScrollLayout();
	}

	public Object getCurrentMenuItem() {
		return currentItem;
	}

	public void selectMenuItem(AppItemView item) {
		if (item == currentItem) {
			return;
		}
		if (currentItem != null) {
			// out of sight, the page lets go of what it holds and keeps its choices
			currentItem.onHide();
			currentItem.onRecycle();
			currentItem.removeFromParent();
		}
		currentItem = item;
		showItem(item);
		scroller.scrollToItem(item);
	}

	private void showItem(AppItemView item) {
		item.onLayout(ScreenLayout.boundLeft, (height - 2 * MENU_HEIGHT) / 2f, ScreenLayout.boundRight, -(height - 2 * MENU_HEIGHT) / 2f);
		item.removeFromParent();
		pageLayer.addChild(item);
		item.attachPage();
		item.onShow();
	}

	public void show() {
		slideUp(400);
	}

	public void show(int speed) {
		slideUp(speed);
	}

	/**
	 * Slides the menu up over speed ms; another open menu is hidden first. Both show overloads
	 * call it, so a subclass's override of one is not run by the other.
	 */
	private void slideUp(int speed) {
		if (mCurrentMenu == this) {
			return;
		}
		if (mCurrentMenu != null) {
			mCurrentMenu.hide();
		}
		mCurrentMenu = this;
		Container3d layer = ManagerRegistry.iconManager.pushLayer(keyHandler);
		removeFromParent();
		layer.addChild(this);
		addChild(backdrop);
		backdrop.fadeIn();
		if (currentItem != null) {
			showItem(currentItem);
		}
		position().y = ScreenLayout.boundBottom - height;
		slideTo(ScreenLayout.boundBottom, speed, null);
	}

	public void hide() {
		if (mCurrentMenu != this) {
			return;
		}
		mCurrentMenu = null;
		if (currentItem != null) {
			currentItem.onHide();
		}
		backdrop.fadeOut();
		slideTo(ScreenLayout.boundBottom - height, 300, new Runnable() {
			@Override
			public void run() {
				removeFromParent();
				ManagerRegistry.iconManager.popLayer();
				// out of sight, the page lets go of what it holds
				if (currentItem != null) {
					currentItem.onRecycle();
				}
			}
		});
		onHide();
	}

	public void onHide() {
	}

	private void slideTo(float y, int duration, final Runnable end) {
		Tween tween = new Tween() {
			@Override
			public void onTweenEnd() {
				if (end != null) {
					end.run();
				}
			}
		};
		tween.setY(y);
		tween.setEasing(TweenEase.EASE_OUT);
		TweenManager.stopTween(this);
		TweenManager.startTween(this, duration, tween);
	}

	/**
	 * Top edge of the menu in scene coordinates: the screen is free above it.
	 */
	public float getScreenFreeSpaceBottom() {
		return ScreenLayout.boundBottom + height;
	}

	public float getScreenFreeSpaceCenter() {
		return (ScreenLayout.boundTop + getScreenFreeSpaceBottom()) / 2f;
	}

	/**
	 * Puts an options panel in the options bar; the one shown before goes up and away.
	 */
	public void showOption(Container3d options) {
		backdrop.addChild(options);
	}

	/**
	 * Slides the menu out of sight for a while (an item dragged out of it), without closing it.
	 */
	public void templeteHide() {
		slideTo(ScreenLayout.boundBottom - height, 300, null);
	}

	public void templeteShow() {
		slideTo(ScreenLayout.boundBottom, 300, null);
	}

	public static void onTempleteHide() {
		if (mCurrentMenu != null) {
			mCurrentMenu.templeteHide();
		}
	}

	public static void onTempleteShow() {
		if (mCurrentMenu != null) {
			mCurrentMenu.templeteShow();
		}
	}
}
