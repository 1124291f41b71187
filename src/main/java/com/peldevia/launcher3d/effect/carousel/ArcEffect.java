/*
 * Animates a popup icon menu along a circular arc of fixed radius around a touch point, and plays
 * a four-item looping preview of the same arc. layoutItems picks start and end angles that keep
 * the arc inside the screen bounds for the quadrant the center falls in. It then narrows the span
 * to 25 degrees per item and calls layoutItem for each view, which rotates the view and tweens its
 * icon outward while an onStep hook drags the label along. prepare runs hideItem on each child to
 * shrink the icons back to the center. The staggered flag adds per-index delays to the in, out,
 * layout and hide tweens and to getDelay.
 */
package com.peldevia.launcher3d.effect.carousel;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.tween.Easing;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.ui.iconmenu.IconMenuItemView;

import java.util.ArrayList;

public class ArcEffect extends EffectBase {
	/**
	 * Distance from the center to each icon's final position: layoutItem tweens the icon's x to
	 * this value, and each bound test below compares it with the center's distance to an edge.
	 */
	private static final float radius = 268 * ScreenLayout.scale;
	private boolean staggered = false;

	public ArcEffect(int id, boolean staggered, boolean noop) {
		super(id, noop);
		this.staggered = staggered;
	}

	@Override
	public void playIn(Group3d content, Runnable complete) {
		int numItems = 4;

		// The preview fans four items over 120 degrees centered on 90, so angle starts at 30 and
		// steps by 40, giving 30, 70, 110 and 150. Because x uses sin and y uses cos, 90 degrees
		// lands on the positive x axis.
		float angle = 90 - (float) 120 / 2;
		float delta = (float) 120 / (numItems - 1);
		for (int i = 0; i < numItems; i++) {
			Item3d item = content.getItem(i);
			final double f = angle * (Math.PI / 180);
			float x = (float) (Math.sin(f) * offset);
			float y = (float) (Math.cos(f) * offset);

			Tween tween = new Tween();

			tween.setX(x);
			tween.setY(y);

			// The completion callback fires when the last item's tween ends, after its delay,
			// as the animation ends.
			if (i == 3) {
				tween.setOnTweenEnd(complete);
			}
			if (staggered) {
				tween.setDelay(i * 100);
			}
			tween.setScaleX(1);
			tween.setScaleY(1);
			TweenManager.stopTween(item);
			TweenManager.startTween(item, 500, tween);
			angle += delta;
		}
	}

	@Override
	public void playOut(Group3d content, Runnable complete) {
		// Collapses all four preview items to the origin at zero scale. With staggering each
		// starts 80 ms after the previous one, so item 3, which carries complete, ends last.
		int numItems = 4;
		for (int i = 0; i < numItems; i++) {
			Item3d item = content.getItem(i);
			Tween tween = new Tween();
			tween.setX(0);
			tween.setY(0);
			tween.setScaleX(0);
			tween.setScaleY(0);
			if (i == 3) {
				tween.setOnTweenEnd(complete);
			}
			if (staggered) {
				tween.setDelay(i * 80);
			}
			TweenManager.stopTween(item);
			TweenManager.startTween(item, 500, tween);
		}
	}

	@Override
	public void layoutItems(ArrayList<?> menuItems, float centerX, float centerY) {
		ArrayList<IconMenuItemView> items = ManagerRegistry.cameraManager.dragManager.getMenuView().getItemViews();
		int n = menuItems.size();
		boolean flip = false;
		int startAngle;
		int endAngle;
		// Fit the arc inside the screen bounds, depending on the quadrant of the center point
		if (centerX >= 0 && centerY >= 0) {
			flip = true;
			// When the circle cannot reach the top bound the arc starts at 0. Otherwise acos of
			// the free height over the radius gives the angle in degrees where the circle meets
			// the bound. For example, a center 134 below the top bound with radius 268 gives
			// acos(0.5), which is 60.
			if (radius + centerY < ScreenLayout.boundTop) {
				startAngle = 0;
			} else {
				startAngle = (int) (Math.acos((ScreenLayout.boundTop - centerY) / radius) / (Math.PI / 180));
			}
			if (radius + centerX < ScreenLayout.boundRight) {
				endAngle = 270;
			} else {
				// For a center left of the right bound the asin lies in 0..90, so the +180 puts
				// endAngle between 180 and 270.
				endAngle = (int) (Math.asin((ScreenLayout.boundRight - centerX) / radius) / (Math.PI / 180)) + 180;
			}
		} else if (centerX >= 0 && centerY <= 0) {
			flip = true;
			if (centerY - radius > ScreenLayout.boundBottom) {
				endAngle = 180;
			} else {
				endAngle = 180 - (int) (Math.acos((centerY - ScreenLayout.boundBottom) / radius) / (Math.PI / 180));
			}
			if (radius + centerX < ScreenLayout.boundRight) {
				startAngle = -90;
			} else {
				startAngle = -(int) (Math.asin((ScreenLayout.boundRight - centerX) / radius) / (Math.PI / 180));
			}
		} else if (centerX <= 0 && centerY <= 0) {
			if (centerY - radius > ScreenLayout.boundBottom) {
				endAngle = -180;
			} else {
				endAngle = (int) (Math.acos((centerY - ScreenLayout.boundBottom) / radius) / (Math.PI / 180)) - 180;
			}
			if (centerX - radius > ScreenLayout.boundLeft) {
				startAngle = 90;
			} else {
				startAngle = 90 - (int) (Math.acos((centerX - ScreenLayout.boundLeft) / radius) / (Math.PI / 180));
			}
		} else {
			if (radius + centerY < ScreenLayout.boundTop) {
				startAngle = 0;
			} else {
				startAngle = -(int) (Math.acos((ScreenLayout.boundTop - centerY) / radius) / (Math.PI / 180));
			}
			if (centerX - radius > ScreenLayout.boundLeft) {
				endAngle = -270;
			} else {
				endAngle = (int) (Math.acos((centerX - ScreenLayout.boundLeft) / radius) / (Math.PI / 180)) - 270;
			}
		}
		// mDelta is the fixed 25-degree gap between neighbouring items. When the n-1 gaps need
		// less than the available span, the start moves toward the end by half the spare angle so
		// the items sit centered. For example, start 0, end 270 and n 5 give a span of 270, 100
		// used and 170 spare, so start becomes 85.
		float mDelta = 25;
		float mAngel = Math.abs(startAngle - endAngle);
		float rAngle = mDelta * (n - 1);
		if (rAngle < mAngel) {
			float d = (mAngel - rAngle) / 2;
			if (startAngle < endAngle) {
				startAngle = (int) (startAngle + d);
			} else {
				startAngle = (int) (startAngle - d);
			}
		}
		// The start is shifted by 90 degrees before it becomes the first view's z rotation.
		// endAngle is passed unshifted and only decides which direction the items step in.
		int angle = startAngle + 90;
		Easing e = TweenEase.standard;

		for (int i = 0; i < n; i++) {
			IconMenuItemView view = items.get(i);
			// The label is relaid out with alignment 1 first, and layoutItem switches it to 2 when
			// the arc is flipped.
			view.labelView.setAlignment(1);
			view.labelView.relayout();
			layoutItem(view, i, flip, mDelta, angle, endAngle, i * 50, e);
		}
	}

	@Override
	public int getDelay(int index) {
		// When staggered this returns 500 plus 50 per index, so index 3 gives 650. Otherwise it
		// returns a flat 500, the same as the icon tween length in layoutItem.
		return staggered ? 50 * index + 500 : 500;
	}

	@Override
	public void prepare() {
		ArrayList<IconMenuItemView> items = ManagerRegistry.cameraManager.dragManager.getMenuView().getItemViews();
		int num = ManagerRegistry.cameraManager.dragManager.getMenuView().getItemContainer().numChildren();
		for (int i = 0; i < num; i++) {
			IconMenuItemView view = items.get(i);
			hideItem(view, i, false);
		}
	}

	private void layoutItem(final IconMenuItemView view, int index, boolean flip, float angleDelta, float startAngle, float endAngle, int delay, Easing e) {
		// Items step down from startAngle when it exceeds endAngle and up otherwise. With start
		// 175 and delta 25, index 2 gets 225 when stepping up or 125 when stepping down.
		boolean flip2 = startAngle > endAngle;
		view.rotation().z = flip2 ? -index * angleDelta + startAngle : index * angleDelta + startAngle;

		// A flipped arc turns the icon and label 180 degrees inside the rotated view and sets the
		// label alignment to 2.
		if (flip) {
			view.iconView.rotation().z = 180;
			view.labelView.rotation().z = 180;

			view.labelView.setAlignment(2);
		} else {
			view.iconView.rotation().z = 0;
			view.labelView.rotation().z = 0;

			view.labelView.setAlignment(1);
		}

		// The label and icon are put briefly at their final position and full scale so calAABB
		// measures the laid-out bounds. Then they are reset to the start state that the tween
		// animates from.
		float source = view.labelView.position().x;
		float target = radius + ScreenLayout.scaleValue(60);

		view.labelView.position().x = target;
		view.labelView.scale().x = 1;
		view.labelView.scale().y = 1;

		view.iconView.scale().x = 1;
		view.iconView.scale().y = 1;
		view.calAABB(1.2f, 1, 1);

		view.labelView.position().x = source;
		view.iconView.scale().x = 0;
		view.iconView.scale().y = 0;

		view.labelView.scale().x = 0;
		view.labelView.scale().y = 0;

		// Each step copies the icon's current scale onto the label and moves the label's x
		// linearly from source to target, so the label grows and slides in time with the icon.
		Tween tween = new Tween() {
			@Override
			public void onStep(float step) {
				view.labelView.scale().x = view.labelView.scale().y = view.iconView.scale().x;
				view.labelView.position().x = source + (target - source) * step;
			}
		};

		tween.setX(radius);
		tween.setScaleX(1);
		tween.setScaleY(1);

		if (staggered && delay != 0) {
			tween.setDelay(delay);
		}
		tween.setEasing(e);
		TweenManager.stopTween(view.iconView);
		TweenManager.startTween(view.iconView, 500, tween);
	}

	/**
	 * Undoes layoutItem: the icon tweens back to the origin at zero scale while the label slides
	 * toward 60 scaled units and shrinks with the icon. The z rotation target is 360 minus the
	 * view's current rotation.
	 */
	private void hideItem(final IconMenuItemView view, final int index, boolean flip) {
		float source = view.labelView.position().x;
		float target = ScreenLayout.scaleValue(60);

		Tween tween = new Tween() {
			@Override
			public void onStep(float step) {
				view.labelView.scale().x = view.labelView.scale().y = view.iconView.scale().x;
				view.labelView.position().x = source + (target - source) * step;
			}
		};

		tween.setY(0);
		tween.setX(0);
		tween.setRotationZ(-view.rotation().z + 360);
		tween.setScaleX(0);
		tween.setScaleY(0);
		
		if (staggered) {
			tween.setDelay(index * 50);
		}
		
		tween.setEasing(TweenEase.standard);
		TweenManager.stopTween(view.iconView);
		TweenManager.startTween(view.iconView, 500, tween);
	}
}
