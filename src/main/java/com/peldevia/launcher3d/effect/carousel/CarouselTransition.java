/*
 * Drives the menu animations for a carousel-style effect: playIn and playOut scale the first four
 * items of a group up or down over 500 ms, layoutItems stacks the menu view's items in a column
 * beside the touch point and pops them in, and prepare shrinks them away. layoutItems sets
 * leftSide, which the label offsets in onItemShow, onItemHide and animateItem read, so labels
 * follow the side of the latest layout. Each tween first stops any running tween on its target, so
 * a new animation replaces the old one.
 */
package com.peldevia.launcher3d.effect.carousel;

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

public class CarouselTransition extends EffectBase
{
	/**
	 * Static final, so ScreenLayout.scale is read once when the class initializes; a later change
	 * to the scale doesn't move this margin.
	 */
	private final static float	sideMargin	= 50 * ScreenLayout.scale;
	private boolean				leftSide;
	private boolean				stagger		= false;

	public CarouselTransition(int delay, boolean stagger, boolean isFirst)
	{
		super(delay, isFirst);
		this.stagger = stagger;
	}

	@Override
	public void playIn(Group3d group, Runnable callback)
	{
		// Places the four items as a column: y starts at z/2 and drops by z/3, so with z = 110 the
		// offsets are 55, 18.3, -18.3 and -55, centred on the group. The group needs at least four
		// items.
		float x = ScreenLayout.scaleValue(70);
		float z = ScreenLayout.scaleValue(110);
		float dz = z / 3;
		float y = z / 2;
		for (int i = 0; i < 4; i++)
		{
			Item3d item = group.getItem(i);
			item.offset().x = x;
			item.offset().y = y;
			y -= dz;
			Tween tween = new Tween();
			// The callback runs when the last item's tween ends; with stagger that is after its
			// 450 ms delay.
			if (i == 3)
			{
				tween.setOnTweenEnd(callback);
			}
			if (stagger)
			{
				tween.setDelay(i * 150);
			}
			tween.setScaleX(1);
			tween.setScaleY(1);
			tween.setEasing(TweenEase.EASE_OUT);
			TweenManager.stopTween(item);
			TweenManager.startTween(item, 500, tween);
		}
	}

	@Override
	public void playOut(Group3d group, Runnable callback)
	{
		// Shrinks the same four items to zero scale with no delay or easing set; all four run 500
		// ms from the same start, so the callback on item 3 fires as the last one ends.
		for (int i = 0; i < 4; i++)
		{
			Item3d item = group.getItem(i);
			Tween tween = new Tween();
			tween.setScaleX(0);
			tween.setScaleY(0);
			if (i == 3)
			{
				tween.setOnTweenEnd(callback);
			}
			TweenManager.stopTween(item);
			TweenManager.startTween(item, 500, tween);
		}
	}

	@Override
	public void layoutItems(ArrayList events, float x, float y)
	{
		ArrayList events2 = ManagerRegistry.cameraManager.dragManager.getMenuView().getItems();
		Container3d itemGroup = ManagerRegistry.cameraManager.dragManager.getMenuView().getContainer();

		// Only the size of the passed list is used; the views come from the menu view, which must
		// hold at least that many. z1 is the column height with items 120 * scale apart, so 3
		// items give 240 * scale.
		int activeIndex = events.size();
		float z1 = 120 * ScreenLayout.scale * (activeIndex - 1);
		// keep the item column inside the screen bounds
		float z = z1 / 2 + y + Dimens.cardWidth / 2.0f + sideMargin > ScreenLayout.boundTop ? ScreenLayout.boundTop - sideMargin - Dimens.cardWidth / 2.0f - y
				: y - z1 / 2 - Dimens.cardWidth / 2.0f - sideMargin < ScreenLayout.boundBottom ? z1 + (ScreenLayout.boundBottom + sideMargin + Dimens.cardWidth / 2.0f - y) : z1 / 2;
		// A touch on the left half puts the column on the right (+190 * scale) with labels on side
		// 1, and the reverse for the right half. Unclamped, z = z1 / 2, so 3 items at scale 1 sit
		// at 120, 0 and -120 around the group.
		leftSide = x < 0;
		if (leftSide)
		{
			itemGroup.position().x = 190 * ScreenLayout.scale;
		}
		else
		{
			itemGroup.position().x = -190 * ScreenLayout.scale;
		}
		itemGroup.position().y = z;

		for (int i = 0; i < activeIndex; i++)
		{
			IconMenuItemView item = (IconMenuItemView) events2.get(i);
			if (leftSide)
			{
				item.labelView.setSide(1);
			}
			else
			{
				item.labelView.setSide(2);
			}

			// With stagger on, each item starts 50 ms after the one above it; item 0 starts at
			// once.
			animateItem(item, i, i * 50, TweenEase.EASE_OUT);

			item.calAABB(2.0f, 1.2f, 1.0f);
		}
	}

	@Override
	public void prepare()
	{
		ArrayList events = ManagerRegistry.cameraManager.dragManager.getMenuView().getItems();
		int activeIndex = ManagerRegistry.cameraManager.dragManager.getMenuView().getContainer().numChildren();
		for (int i = 0; i < activeIndex; i++)
		{
			// Walks the items from last to first, counting the container's children rather than
			// the list, so the list must have at least that many entries.
			resetItem((IconMenuItemView) events.get(activeIndex - i - 1), i, i == activeIndex - 1);
		}
	}

	private float getSlideInOffset(IconMenuItemView item)
	{
		// The label sits 140 * scale out when shown and 80 * scale when hidden, positive on the
		// left side and negative on the right.
		return leftSide ? 80 * ScreenLayout.scale + ScreenLayout.scale * 60 : -80 * ScreenLayout.scale - ScreenLayout.scale * 60;
	}

	private float getSlideOutOffset(IconMenuItemView item)
	{
		return leftSide ? 80 * ScreenLayout.scale : -80 * ScreenLayout.scale;
	}

	@Override
	public void onItemShow(IconMenuItemView event)
	{
		Tween tween = new Tween();
		tween.setX(getSlideInOffset(event));
		TweenManager.stopTween(event.labelView);
		TweenManager.startTween(event.labelView, 250, tween);
	}

	@Override
	public void onItemHide(IconMenuItemView event)
	{
		Tween tween = new Tween();
		tween.setX(getSlideOutOffset(event));
		TweenManager.stopTween(event.labelView);
		TweenManager.startTween(event.labelView, 250, tween);
	}

	private void animateItem(IconMenuItemView item, int index, int delay, Easing easing)
	{
		// Each item restarts from zero scale at its column slot with its label at the hidden
		// offset, so a repeated layout replays the pop-in from scratch.
		item.scale().x = 0;
		item.scale().y = 0;
		item.position().y = -120 * ScreenLayout.scale * index;

		item.labelView.position().x = getSlideOutOffset(item);

		Tween tween = new Tween()
		{
			@Override
			public void onTweenEnd()
			{
			}
		};
		tween.setScaleX(1);
		tween.setScaleY(1);
		if (stagger && delay != 0)
		{
			tween.setDelay(delay);
		}
		tween.setEasing(easing);
		TweenManager.stopTween(item);
		TweenManager.startTween(item, 300, tween);
	}

	private void resetItem(IconMenuItemView item, int index, boolean isLast)
	{
		Tween tween;
		if (isLast)
		{
			tween = new Tween();
		}
		else
		{
			tween = new Tween();
		}
		tween.setScaleX(0);
		tween.setScaleY(0);
		TweenManager.stopTween(item);
		TweenManager.startTween(item, 300, tween);
	}
}
