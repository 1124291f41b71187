/*
 * Runs a bottom panel of five menu pages whose icons sit in one row in pageLayer. That row is
 * drawn above overlayLayer and a dimming gradient, all under rootLayer, and rootLayer is attached
 * only while the panel is out. exit() must run before anything else, because it builds the pages
 * and the row spacing. fadeIn slides the row up and darkens the background, and fadeOut slides it
 * back down and detaches it. Switching to a page lifts and shrinks the row, hides the toolbar and
 * listens for the back key, and closeMenu reverses all of this. Touch callbacks go to the current
 * page, with drag, drop and long press falling back to homePage.
 */
package com.peldevia.launcher3d.drawer.panel;

import android.opengl.GLES20;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.common.shader.ShaderColor;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridPlane;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.galranor.C3DEngine.tween.holder.TweenTargetHolder;
import com.peldevia.launcher3d.drawer.menu.EffectMenuItem;
import com.peldevia.launcher3d.drawer.menu.HideMenuItem;
import com.peldevia.launcher3d.drawer.menu.MenuItem;
import com.peldevia.launcher3d.drawer.menu.MoreMenu;
import com.peldevia.launcher3d.drawer.menu.MultiChoiceHandler;
import com.peldevia.launcher3d.drawer.menu.SortMenu;
import com.peldevia.launcher3d.multichoice.item.MultiChoiceItem;
import com.peldevia.launcher3d.folder3.FolderItem;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Iterator;

public class DrawerPanel extends Container3d implements KeyEventListener {
	/**
	 * Raw list in the order first, second, third, home, fourth; this order sets each icon's x in
	 * the row. It is filled only by exit().
	 */
	ArrayList pages;
	Container3d rootLayer;
	Container3d pageLayer;
	private Container3d overlayLayer;
	private MenuItem currentPage;
	private MenuItem homePage;
	private MenuItem firstPage;
	private MenuItem secondPage;
	private HideMenuItem thirdPage;
	private MoreMenu fourthPage;
	/**
	 * True from onResume until exitOverlay. It stops key registration from happening twice and
	 * keeps onAttach's tween from moving the lifted row.
	 */
	boolean opened = false;
	/**
	 * These statics are shared by every instance: pageSpacing and pageStartX are set in exit(),
	 * and pageBaseY and pageOffsetY in relayout().
	 */
	public static float pageSpacing;
	public static float pageStartX;
	public static float pageBaseY;
	public static float pageOffsetY;
	private GridPlane dimBackground;
	/**
	 * Tween key for pageLayer's alpha and slide in hide, show, onAttach and onDetach; each stops
	 * it first, so only the latest of these tweens runs.
	 */
	private TweenTargetHolder tweenHost = new TweenTargetHolder();
	private DrawerScreen launcher;

	public DrawerPanel(DrawerScreen launcher) {
		this.launcher = launcher;

		pages = new ArrayList();

		rootLayer = new Container3d();
		pageLayer = new Container3d();// 该层级存储icon
		overlayLayer = new Container3d();

		dimBackground = new GridPlane(ScreenLayout.contentWidthFull, DrawerScreen.screenHeight * 2, false, true) {
			public void draw() {
				EngineState.getScene().addRenderable(this);
				updateTextureState();
				ShaderColor shader = ShaderManager.SHADER_COLOR;
				ShaderManager.enableShader(shader);
				// The node alpha (0 to 255) scales the peak darkness: at 255 the two vertices 0
				// and 1 get alpha 0.7, at 128 about 0.35, while vertices 2 and 3 stay fully
				// transparent, so the quad fades from one edge to the other.
				final float strength = alpha() / 255f;
				float alpha = 0.7f * strength;
				vertices().colors().set(2, 0f, 0f, 0f, 0f);
				vertices().colors().set(3, 0f, 0f, 0f, 0f);
				vertices().colors().set(0, 0f, 0f, 0f, alpha);// 最大为0.7
				vertices().colors().set(1, 0f, 0f, 0f, alpha);
				((Buffer) vertices().colors().buffer()).position(0);
				GLES20.glEnableVertexAttribArray(shader.maColor4Handle);
				GLES20.glVertexAttribPointer(shader.maColor4Handle, 4, GLES20.GL_FLOAT, false, 0, vertices().colors().buffer());
				if (doubleSidedEnabled()) {
					GLES20.glDisable(GLES20.GL_CULL_FACE);
				} else {
					GLES20.glEnable(GLES20.GL_CULL_FACE);
				}
				drawMVPMatrix();
				drawElement();
				// disable VertexAttributeArray
				GLES20.glDisableVertexAttribArray(shader.maColor4Handle);
				flushPoints();
			}
		};
		// 上移一半的高度
		dimBackground.moveAllPointsPX(0.0F, DrawerScreen.screenHeight * 2 / 2f, 0.0F);
		// Starts invisible; onAttach fades it to 255 and onDetach back to 0.
		dimBackground.alpha(0f);
		dimBackground.position().y = -ScreenLayout.navigationBarHeight;
		rootLayer.addChild(dimBackground);// 最底层是背景
		rootLayer.addChild(overlayLayer);
		rootLayer.addChild(pageLayer);// 顶层是icon层

		// pages is still empty here, so this only sets the offsets, the panel y and the background
		// width.
		relayout();
	}

	/**
	 * Index 0 opens homePage with the brightness flag; 1 to 4 open the other pages without it; any
	 * other index does nothing. exit() must have built the pages first.
	 */
	public void selectPage(int index) {
		switch (index) {
			case 0 :
				switchPage(homePage, true);
				break;
			case 1 :
				switchPageSilently(firstPage);
				break;
			case 2 :
				switchPageSilently(secondPage);
				break;
			case 3 :
				switchPageSilently(thirdPage);
				break;
			case 4 :
				switchPageSilently(fourthPage);
				break;
		}
	}

	/**
	 * The null check covers a call before exit() has created the pages.
	 */
	public void onExit() {
		if (fourthPage != null) {
			fourthPage.loadIcon();
		}
	}

	public MenuItem onDestroy() {
		return homePage;
	}

	public MenuItem getActiveEntry() {
		return currentPage;
	}

	/**
	 * The bounds passed in are ignored; relayout() recomputes everything from ScreenLayout.
	 */
	public void layout(int l, int t, int r, int b) {
		relayout();
	}

	public HideMenuItem getThirdPage() {
		return thirdPage;
	}

	/**
	 * Fades the row from its current alpha to 0 over 400 ms, blocking input at once; from 255,
	 * halfway through gives 127.5.
	 */
	public void hide() {
		final float fromAlpha = pageLayer.alpha();
		final float toAlpha = 0f;
		Tween tween = new Tween() {
			public void onStep(float completedScale) {
				pageLayer.alpha(fromAlpha + (toAlpha - fromAlpha) * completedScale);
			}
		};
		pageLayer.mouseEnabled(false);
		TweenManager.stopTween(tweenHost);
		TweenManager.startTween(tweenHost, 400, tween);
	}

	/**
	 * Input is enabled only in onTweenEnd, so if hide() stops this tween first, the row stays
	 * blocked.
	 */
	public void show() {
		final float fromAlpha = pageLayer.alpha();
		final float toAlpha = 255f;
		Tween tween = new Tween() {
			public void onStep(float completedScale) {
				pageLayer.alpha(fromAlpha + (toAlpha - fromAlpha) * completedScale);
			}

			@Override
			public void onTweenEnd() {
				// Input comes back only when the fade-in actually ends.
				pageLayer.mouseEnabled(true);
			}
		};
		TweenManager.stopTween(tweenHost);
		TweenManager.startTween(tweenHost, 400, tween);
	}

	/**
	 * At scale 2 pageOffsetY is 180. Each page gets the bounds as left, bottom, right, top, in
	 * that order.
	 */
	public void relayout() {
		pageOffsetY = 90.0F * ScreenLayout.scale;// 上移距离
		pageBaseY = DrawerScreen.screenHeight - 120.0F * ScreenLayout.scale;
		position().y = ScreenLayout.boundBottom;
		dimBackground.setWidth(ScreenLayout.contentWidthFull);
		Iterator iterator = pages.iterator();
		while (iterator.hasNext()) {
			MenuItem button = (MenuItem) iterator.next();
			button.layout(ScreenLayout.boundLeft, ScreenLayout.boundBottom, ScreenLayout.boundRight, ScreenLayout.boundTop);
		}
	}

	/**
	 * Returns the same layer as getContainer().
	 */
	public Container3d onEnter() {
		return overlayLayer;
	}

	public Container3d getContainer() {
		return overlayLayer;
	}

	/**
	 * A page that takes the whole row's place (sort, more) hides the icon row and brings it back.
	 */
	public void refresh() {
		hide();
	}

	public void restore() {
		show();
	}

	public void showOverlay() {
		onResume();
	}

	public void hideOverlay() {
		exitOverlay();
	}

	/**
	 * The row starts half a screen below the origin, so onAttach can slide it up. With five pages
	 * at scale 1, pageSpacing is 200 and pageStartX is -400, so the icons sit at -400, -200, 0,
	 * 200 and 400, and homePage takes 200.
	 */
	public void exit() {
		pageLayer.position().y = -DrawerScreen.screenHeight / 2f;
		homePage = new MultiChoiceHandler(launcher, this);
		firstPage = new EffectMenuItem(launcher, this);
		secondPage = new SortMenu(launcher, this);
		thirdPage = new HideMenuItem(launcher, this);
		fourthPage = new MoreMenu(launcher, this);
		pages.add(firstPage);
		pages.add(secondPage);
		pages.add(thirdPage);
		pages.add(homePage);
		pages.add(fourthPage);
		position().y = ScreenLayout.boundBottom;
		pageSpacing = 200.0F * ScreenLayout.scale;// 两个按钮间的距离
		pageStartX = -pageSpacing * (pages.size() - 1) / 2.0F;// icon居中展示
	}

	public void fadeIn() {
		onAttach();
	}

	public void fadeOut() {
		onDetach();
	}

	private void onAttach() {// 从底部展出，背景变暗
		// Removing first means a second attach never adds rootLayer twice.
		rootLayer.removeFromParent();
		addChild(rootLayer);
		final float fromAlpha = pageLayer.alpha();
		final float toAlpha = 255f;
		final float fromY = pageLayer.position().y;
		final float toY = DrawerScreen.screenHeight / 2f;
		Tween tween = new Tween() {
			public void onStep(float completedScale) {
				pageLayer.alpha(fromAlpha + (toAlpha - fromAlpha) * completedScale);
				// While opened, onResume's scale tween owns y, so only alpha changes here.
				if (!opened) {
					pageLayer.position().y = fromY + (toY - fromY) * completedScale;
				}
			}
		};
		tween.setEasing(TweenEase.EASE_OUT);
		TweenManager.stopTween(tweenHost);
		TweenManager.startTween(tweenHost, 800, tween);

		// bg begin
		Tween tweenAlpha = new Tween();
		tweenAlpha.setTargetAlpha(255);
		tweenAlpha.setEasing(TweenEase.EASE_OUT);
		// The background runs on its own tween key, in parallel with the row's 800 ms ease-out.
		TweenManager.stopTween(dimBackground);
		TweenManager.startTween(dimBackground, 800, tweenAlpha);
		// bg end

		float x = pageStartX;
		// Icons are moved into the row only when pageLayer is empty, which is the first attach;
		// later attaches reuse them where they are.
		if (pageLayer.numChildren() == 0) {
			Iterator iterator = pages.iterator();
			while (iterator.hasNext()) {
				MenuItem page = (MenuItem) iterator.next();
				Group3d icon = page.getIcon();
				icon.position().x = x;
				icon.removeFromParent();
				pageLayer.addChild(icon);

				x += pageSpacing;
			}
		}

		Iterator iterator = pages.iterator();
		while (iterator.hasNext()) {
			MenuItem page = (MenuItem) iterator.next();
			page.onAttach();
		}
	}

	/**
	 * True when no page is open or the open page allows it, and only while the launcher state is
	 * idle.
	 */
	public boolean isSelectable() {
		boolean selectable = true;
		if (currentPage != null) {
			selectable = currentPage.isSelectable();
		}
		return selectable && launcher.getState().isIdle();
	}

	/**
	 * Any selectable open page is closed first, so the layer scale and y are restored before the
	 * slide-out starts. rootLayer is detached as soon as the tween ends.
	 */
	private void onDetach() {
		closeMenu();
		// 开始滑出
		final float fromAlpha = pageLayer.alpha();
		// The slide-out takes 400 ms and has no easing, half the time of the slide-in.
		final float toAlpha = 0f;
		final float fromY = pageLayer.position().y;
		final float toY = -DrawerScreen.screenHeight / 2f;
		Tween tween = new Tween() {
			public void onStep(float completedScale) {
				pageLayer.alpha(fromAlpha + (toAlpha - fromAlpha) * completedScale);
				pageLayer.position().y = fromY + (toY - fromY) * completedScale;
			}

			@Override
			public void onTweenEnd() {
				rootLayer.removeFromParent();
				// Pages get onDetach at once when the slide starts, but onResume only after the
				// row has left and rootLayer is gone.
				Iterator iterator = pages.iterator();
				while (iterator.hasNext()) {
					MenuItem page = (MenuItem) iterator.next();
					page.onResume();
				}
			}
		};
		TweenManager.stopTween(tweenHost);
		TweenManager.startTween(tweenHost, 400, tween);

		// bg begin
		Tween tweenAlpha = new Tween();
		tweenAlpha.setTargetAlpha(0);
		TweenManager.stopTween(dimBackground);
		TweenManager.startTween(dimBackground, 400, tweenAlpha);
		// bg end

		Iterator iterator = pages.iterator();
		while (iterator.hasNext()) {
			MenuItem page = (MenuItem) iterator.next();
			page.onDetach();
		}
	}

	/**
	 * A page that reports itself not selectable stays open, so the back key does nothing then.
	 * exitOverlay runs before the page's exit.
	 */
	public void closeMenu() {
		if (currentPage != null && currentPage.isSelectable()) {
			exitOverlay();
			currentPage.exit();
			currentPage = null;
		}
	}

	/**
	 * The opened flag makes sure KeyDispatcher registration happens once. The icon row shrinks to
	 * 0.6 and lifts to screenHeight - pageOffsetY, where the toolbar gives way to it.
	 */
	private void onResume() {
		if (!opened) {
			opened = true;
			KeyDispatcher.register(this);
			launcher.getToolbar().setToolbarHidden(true);

			Iterator iterator = pages.iterator();
			while (iterator.hasNext()) {
				MenuItem page = (MenuItem) iterator.next();
				// Every page is hidden and faded, and switchPage then fades in only the chosen
				// one.
				page.hide();
				page.fadeOut();
			}

			Tween tweenScaled = new Tween();
			// Uses pageLayer itself as the tween key, not tweenHost, so a running alpha tween goes
			// on alongside. For example, a screenHeight of 1920 at scale 2 gives y = 1740.
			tweenScaled.setY(DrawerScreen.screenHeight - pageOffsetY);// 比自身多上移一段距离
			tweenScaled.setScaleX(0.6f);
			tweenScaled.setScaleY(0.6f);
			TweenManager.stopTween(pageLayer);
			TweenManager.startTween(pageLayer, 400, tweenScaled);
		}
	}

	/**
	 * Mirror of onResume: it unregisters, brings the toolbar back, restores scale 1 and y at
	 * screenHeight / 2, and re-enables input.
	 */
	private void exitOverlay() {
		if (opened) {
			opened = false;
			KeyDispatcher.unregister(this);
			launcher.getToolbar().setToolbarShown(true);
			Iterator iterator = pages.iterator();
			while (iterator.hasNext()) {
				MenuItem page = (MenuItem) iterator.next();
				page.show();
				page.fadeIn();
			}
			Tween tweenScaled = new Tween();
			tweenScaled.setY(DrawerScreen.screenHeight / 2f);// 回归原位
			tweenScaled.setScaleX(1f);
			tweenScaled.setScaleY(1f);
			tweenScaled.setTargetAlpha(255);
			// Unlike show(), input comes back at once, and alpha is also tweened to 255.
			pageLayer.mouseEnabled(true);
			TweenManager.stopTween(pageLayer);
			TweenManager.startTween(pageLayer, 400, tweenScaled);
		}
	}

	private boolean switchPageSilently(MenuItem targetPage) {
		return switchPage(targetPage, false);
	}

	/**
	 * Returns false and does nothing when the target is already open. The old page exits before
	 * onResume; when already opened, onResume is a no-op, so moving between pages keeps the row
	 * lifted. onEnter runs only with the flag set.
	 */
	private boolean switchPage(MenuItem targetPage, boolean alterBrightnessIfRequired) {
		boolean pageSwitched = false;

		if (targetPage != currentPage) {// 和自身不能相等
			pageSwitched = true;
			if (currentPage != null) {
				currentPage.exit();
				currentPage.fadeOut();
			}
			onResume();
			currentPage = targetPage;
			currentPage.enter(alterBrightnessIfRequired);
			if (alterBrightnessIfRequired) {
				currentPage.onEnter();
			}
			currentPage.fadeIn();
		}
		return pageSwitched;
	}

	public boolean openPage(MenuItem targetPage) {
		return switchPage(targetPage, true);
	}

	// callbacks begin
	@Override
	public void onKeyDown(int keyCode, KeyEvent event) {
		// The panel is registered only while opened, so the back key reaches here only then.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeMenu();
		}
	}

	@Override
	public void onKeyUp(int keyCode, KeyEvent event) {

	}

	public void onItemPress(MultiChoiceItem item, MotionEvent e) {
		if (currentPage != null) {
			currentPage.onItemPress(item, e);
		}
	}

	public void onItemRelease(MultiChoiceItem item, MotionEvent e) {
		if (currentPage != null) {
			currentPage.onItemRelease(item, e);
		}
	}

	public void onItemDrag(MultiChoiceItem item, MotionEvent e) {
		// homePage always receives the drag, even while another page is open; the panel then moves
		// to it unless the home or third page is showing, including when none is.
		homePage.onItemDrag(item, e);
		if (currentPage != homePage && currentPage != thirdPage) {// 其它状态时，直接展示首页面
			switchPageSilently(homePage);
		}
	}

	public void onItemDrop(MultiChoiceItem item, MotionEvent e) {
		// A drop with no open page lands on homePage.
		if (currentPage == null) {
			switchPageSilently(homePage);
		}
		if (currentPage != null) {
			currentPage.onItemDrop(item, e);
		}
	}

	public void onItemFling(MultiChoiceItem item, MotionEvent e0, MotionEvent e1) {
		if (currentPage != null) {
			currentPage.onItemFling(item, e0, e1);
		}
	}

	public void onItemScroll(MultiChoiceItem item, MotionEvent e0, MotionEvent e1, float distanceX, float distanceY) {
		if (currentPage != null) {
			currentPage.onItemScroll(item, e0, e1, distanceX, distanceY);
		}
	}

	public void onItemZoom(MultiChoiceItem item, MotionEvent e0, MotionEvent e1, float distanceX, float distanceY) {
		if (currentPage != null) {
			currentPage.onItemZoom(item, e0, e1, distanceX, distanceY);
		}
	}

	public void onItemLongPress(MultiChoiceItem item, MotionEvent e) {
		// A folder only expands and is not forwarded to any page.
		if (item instanceof FolderItem) {// 长按目标是folder时，展开它
			FolderItem folderItem = ((FolderItem) item);
			folderItem.expand();
		} else {// 其它页面时跳转至主页面
			if (currentPage == thirdPage || currentPage == homePage) {
				if (currentPage != null) {
					currentPage.onItemLongPress(item, e);
				}
			} else {
				// From any other page, or none, homePage handles the press before it is switched
				// to.
				homePage.onItemLongPress(item, e);
				switchPageSilently(homePage);
			}
		}
	}

	// callbacks end

}
