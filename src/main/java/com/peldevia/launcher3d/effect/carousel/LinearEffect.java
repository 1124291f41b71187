/*
 * Animates the popup icon menu as a vertical column beside a touch point and plays a four-item
 * preview of the same column. layoutItems moves the item container vertically so the column stays
 * inside the screen bounds. It then converts the touch point into container space, starts each
 * view at that local y, and tweens it sideways and down to its row. Which side is used depends on
 * whether the touch is left of center; this is stored in fromLeft and reused by the label offsets
 * on item show and hide. prepare sends the views back to the stored centerY, last view first.
 */
package com.peldevia.launcher3d.effect.carousel;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Easing;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.dimens.Dimens;
import com.peldevia.launcher3d.ui.iconmenu.IconMenuItemView;

import java.util.ArrayList;

public class LinearEffect extends EffectBase {
	/**
	 * Margin kept between the column's outer cards and the top or bottom screen bound.
	 */
	private static float spacing = 50 * ScreenLayout.scale;
	/**
	 * The touch point's y in the item container's local space, saved by layoutItems so prepare can
	 * animate the views back to it.
	 */
	float centerY;

	private boolean staggered = false;
	private boolean fromLeft;

	public LinearEffect(int id, boolean staggered, boolean noop) {
		super(id, noop);
		this.staggered = staggered;
	}

	@Override
	public void playIn(Group3d content, Runnable complete) {
		int numItems = 4;
		float off = ScreenLayout.scaleValue(70);
		float bound = ScreenLayout.scaleValue(110);
		// The four preview items spread over 110 scaled units, from +55 down to -55 about 36.7
		// apart, all at x 70.
		float delta = bound / (numItems - 1);
		float y = bound / 2;
		for (int i = 0; i < numItems; i++) {
			Item3d item = content.getItem(i);
			Tween tween = new Tween();
			if (i == 3) {
				tween.setOnTweenEnd(complete);
			}
			if (staggered) {
				tween.setDelay(i * 150);
			}
			tween.setScaleX(1);
			tween.setScaleY(1);
			tween.setX(off);
			tween.setY(y);
			tween.setEasing(TweenEase.standard);
			TweenManager.stopTween(item);
			TweenManager.startTween(item, 500, tween);
			y -= delta;
		}
	}

	@Override
	public void playOut(Group3d content, Runnable complete) {
		int numItems = 4;

		for (int i = 0; i < numItems; i++) {
			Item3d item = content.getItem(i);
			Tween tween = new Tween();
			tween.setScaleX(0);
			tween.setScaleY(0);
			tween.setX(0);
			tween.setY(0);

			// Unlike playIn there is no stagger here, so all four items finish together and
			// complete rides on item 3.
			if (i == 3) {
				tween.setOnTweenEnd(complete);
			}
			TweenManager.stopTween(item);
			TweenManager.startTween(item, 500, tween);
		}
	}

	@Override
	public void layoutItems(ArrayList<?> menuItems, float centerX, float centerY) {
		ArrayList<IconMenuItemView> items = ManagerRegistry.cameraManager.dragManager.getMenuView().getItemViews();
		Container3d container = ManagerRegistry.cameraManager.dragManager.getMenuView().getItemContainer();
		int n = menuItems.size();

		// Column height from the first row to the last at 120 scaled units per gap, so 4 items
		// give 360 at unit scale.
		float h = 120 * ScreenLayout.scale * (n - 1);

		// Keep the column of items inside the vertical screen bounds
		float posy;
		// Chooses the container's y: one formula when the column would cross the top bound,
		// another when it would cross the bottom, and h/2 when it fits. Both tests pad by spacing
		// plus half a card.
		if ((centerY + h / 2 + Dimens.cardWidth / 2f + spacing) > ScreenLayout.boundTop) {
			posy = ScreenLayout.boundTop - spacing - Dimens.cardWidth / 2f - centerY;
		} else if ((centerY - h / 2 - Dimens.cardWidth / 2f - spacing) < ScreenLayout.boundBottom) {
			posy = ScreenLayout.boundBottom + spacing + Dimens.cardWidth / 2f - centerY + h;
		} else {
			posy = h / 2;
		}
		fromLeft = centerX < 0;

		// The container must move before globalToLocal so the converted centerY is relative to its
		// new position.
		container.position().y = posy;
		Number3d number3d = new Number3d(centerX, centerY, 0);
		container.globalToLocal(number3d);
		this.centerY = number3d.y;

		for (int i = 0; i < n; i++) {
			IconMenuItemView view = items.get(i);
			view.position().y = this.centerY;

			if (fromLeft) {
				view.labelView.setAlignment(1);
			} else {
				view.labelView.setAlignment(2);
			}
			animateIn(view, i, i * 50, TweenEase.standard);
			view.calAABB(2, 1.2f, 1);
		}
	}

	@Override
	public void prepare() {
		ArrayList<IconMenuItemView> items = ManagerRegistry.cameraManager.dragManager.getMenuView().getItemViews();
		int num = ManagerRegistry.cameraManager.dragManager.getMenuView().getItemContainer().numChildren();
		for (int i = 0; i < num; i++) {
			IconMenuItemView view = items.get(num - i - 1);
			animateOut(view, i, centerY);
		}
	}

	private float getEnterOffset(IconMenuItemView view) {
		// Label x while an item is shown: 140 scaled units toward the touch side, compared with 80
		// at rest from getBaseOffset.
		return fromLeft ? (80 * ScreenLayout.scale + 60 * ScreenLayout.scale) : (-80 * ScreenLayout.scale - 60 * ScreenLayout.scale);
	}

	private float getBaseOffset(IconMenuItemView view) {
		return fromLeft ? 80 * ScreenLayout.scale : -80 * ScreenLayout.scale;
	}

	@Override
	public void onItemShow(final IconMenuItemView view) {
		Tween tween = new Tween();
		tween.setX(getEnterOffset(view));
		TweenManager.stopTween(view.labelView);
		TweenManager.startTween(view.labelView, 250, tween);
	}

	@Override
	public void onItemHide(final IconMenuItemView view) {
		Tween tween = new Tween();
		tween.setX(getBaseOffset(view));
		TweenManager.stopTween(view.labelView);
		TweenManager.startTween(view.labelView, 250, tween);
	}

	/**
	 * Starts the view at zero scale with its label at the base offset. Over 300 ms it grows the
	 * view to full scale, moves it 190 scaled units to the touch side, and moves it down 120 per
	 * index, so index 2 ends at y -240 at unit scale.
	 */
	private void animateIn(IconMenuItemView view, int index, int delay, Easing e) {
		view.scale().x = 0;
		view.scale().y = 0;

		view.labelView.position().x = getBaseOffset(view);

		Tween tween = new Tween();

		tween.setScaleX(1);
		tween.setScaleY(1);

		if (fromLeft) {
			tween.setX(190 * ScreenLayout.scale);
		} else {
			tween.setX(-190 * ScreenLayout.scale);
		}

		tween.setY(-120 * ScreenLayout.scale * index);

		if (staggered && delay != 0) {
			tween.setDelay(delay);
		}
		tween.setEasing(e);
		TweenManager.stopTween(view);
		TweenManager.startTween(view, 300, tween);
	}

	private void animateOut(final IconMenuItemView item, int index, float y) {
		Tween tween = new Tween();
		tween.setScaleX(0);
		tween.setScaleY(0);
		tween.setX(0);
		tween.setY(y);
		TweenManager.stopTween(item);
		TweenManager.startTween(item, 300, tween);
	}
}
