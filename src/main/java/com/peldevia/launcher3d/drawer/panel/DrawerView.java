/*
 * Builds the drawer's bottom bar: home, more and search buttons inside one inner container, which
 * show and hide slide and fade as a unit. The more button opens the owner screen's more view,
 * search performs action 500 and carries the tip badge, and home performs action 100 on click and
 * drags icons after a long press. show and hideAnimated each stop any tween already running on the
 * container before starting their own, so the most recent call sets the final pose.
 */
package com.peldevia.launcher3d.drawer.panel;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionDispatcher;
import com.peldevia.launcher3d.manager.tips.TipTreeManager;

public class DrawerView extends Container3d {
	DrawerScreen owner;
	private static final float slideOffset = ScreenLayout.scaleValue(200);
	Container3d container;
	static final int buttonSize = ScreenLayout.scaleEven(100);
	private DrawerButton searchButton;
	private DrawerButton moreButton;
	private DrawerButton homeButton;

	public DrawerView(DrawerScreen owner) {
		this.owner = owner;

		container = new Container3d();

		moreButton = new DrawerButton(R.drawable.drawer_more_button) {

			@Override
			public void onTap() {
				DrawerView.this.owner.showMore();
			}
		};

		searchButton = new DrawerButton(R.drawable.drawer_search_button) {

			@Override
			public void onTap() {
				ManagerRegistry.actionManager.perform(500);
			}
		};
		// Only the search button gets a tip badge, tied to TipTreeManager.ID_500, and loadOverlay
		// needs the tip manager to hold a node for that id.
		searchButton.loadOverlay(TipTreeManager.ID_500);

		homeButton = new DrawerButton(R.drawable.drawer_home);
		homeButton.setMouseEventListener(new MouseListener(homeButton) {
			// The touch point saved at long press is passed as the origin on every drag call,
			// together with the current point.
			private float downX, downY;
			private boolean dragging = false;

			@Override
			public void onClick(MotionEvent e) {
				ManagerRegistry.actionManager.perform(100);
			}

			@Override
			public void onLongPress(MotionEvent e) {
				dragging = false;
				downX = e.getX();
				downY = e.getY();
				ActionDispatcher.dispatch(e);
			}

			@Override
			public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The first scroll after the flag is cleared starts the drag before moving it, and
				// later scrolls only move it.
				if (dragging) {
					ManagerRegistry.resourceManager.drag(e2.getX(), e2.getY(), downX, downY);
				} else {
					ManagerRegistry.resourceManager.startDrag();
					ManagerRegistry.resourceManager.drag(e2.getX(), e2.getY(), downX, downY);
					dragging = true;
				}
			}

			@Override
			public void onShowPress(MotionEvent e) {
				// A drag in progress is ended here, and the flag is cleared so the next scroll
				// starts a new one.
				if (dragging) {
					ManagerRegistry.resourceManager.endDrag();
					dragging = false;
				}
			}
		});

		container.addChild(homeButton);
		container.addChild(moreButton);
		container.addChild(searchButton);

		this.addChild(container);
	}

	public void hide(boolean animating) {
		hideAnimated(animating, null);
	}

	public void hideAnimated(boolean animating, final Runnable runnable) {
		TweenManager.stopTween(container);
		if (animating) {
			Tween t = new Tween() {
				@Override
				public void onTweenEnd() {
					// The runnable runs when the hide tween ends, not when it begins.
					container.visible(false);
					if (runnable != null) {
						runnable.run();
					}
				}
			};
			t.setTargetAlpha(0);
			t.setY(-ScreenLayout.scaleValue(200));
			TweenManager.startTween(container, 350, t);
		} else {
			// The instant path sets the same end position and alpha as the tween, but it does not
			// call visible(false).
			container.position().y = -ScreenLayout.scaleValue(200);
			container.alpha(0);
			if (runnable != null) {
				runnable.run();
			}
		}
	}

	public void show(boolean animating) {
		TweenManager.stopTween(container);
		// Visibility is switched on before the tween starts, so the fade-in from the hidden pose
		// is drawn.
		container.visible(true);
		if (animating) {
			Tween t = new Tween();
			t.setTargetAlpha(255);
			t.setY(0);
			t.setEasing(TweenEase.EASE_OUT);
			TweenManager.startTween(container, 600, t);
		} else {
			container.position().y = 0;
			container.alpha(255);
		}
	}

	public void layoutButtons(int boundLeft, int boundTop, int boundRight, int boundBottom) {
		// The four bound parameters are not read; the ScreenLayout bounds are used instead, and
		// the bar sits half of slideOffset, scaleValue(200) / 2, below the bottom bound.
		position().y = ScreenLayout.boundBottom + slideOffset / 2f;
		// The more button sits 125 scaled units in from the right bound and search the same
		// distance from the left, while home keeps its default x.
		moreButton.position().x = ScreenLayout.boundRight - ScreenLayout.scaleValue(125);
		searchButton.position().x = ScreenLayout.boundLeft + ScreenLayout.scaleValue(125);
	}
}
