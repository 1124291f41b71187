/*
 * Builds a radial quick-action menu for a contact: a call icon at the centre, message and mail
 * icons that fan out to anchors 45 degrees left and right of the vertical, a curl slider and a
 * dark gradient backdrop. The call icon's listener drives it all: its long-press handler fans the
 * icons out, fades the backdrop in and sets isDragging; its double-tap handler queues snaps of the
 * slider to the nearest of three anchors; its show-press handler collapses the menu and, if the
 * touch is on an icon, starts the matching contact action through the host after a delay. The
 * touchPoint buffer and the isDragging and dragPending flags are shared between these handlers.
 */
package com.peldevia.launcher3d.contactmenu;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GradientRect;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenEase;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.utils.FeedbackUtils;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class ContactMenu extends Container3d
{

	ContactMenuHost host;

	Container3d container;

	GradientRect background;

	ContactMenuSlider dragItem;

	ContactMenuIcon callIcon, messageIcon, mailIcon;

	Number3d centerPoint;

	private Number3d leftPoint, rightPoint;

	private float radius;

	/**
	 * Holds centerPoint, leftPoint and rightPoint in that order; snapToNearest reads index 1 as
	 * the row of the side anchors, so the order matters.
	 */
	private ArrayList anchorPoints;

	/**
	 * Set by the long-press handler and cleared by the show-press handler; queued snaps act only
	 * while it is true.
	 */
	boolean isDragging = false;

	/**
	 * Scratch buffer for touch coordinates, written by both the show-press handler and
	 * snapToNearest.
	 */
	float[] touchPoint = new float[2];

	/**
	 * True while a snap is queued, so at most one waits at a time and events arriving meanwhile
	 * are dropped.
	 */
	boolean dragPending = false;

	public ContactMenu(ContactMenuHost host)
	{
		this.host = host;
		this.container = new Container3d();

		// background
		this.background = new GradientRect(ScreenLayout.contentWidthFull, ScreenLayout.scaleValue(200));
		background.setColors(0x33000000, 0xAA000000);
		background.alpha(0);
		background.visible(false);

		this.addChild(background);

		// container
		this.addChild(container);

		radius = ScreenLayout.scaleValue(330);
		float innerRadius = ScreenLayout.scaleValue(90);
		float foldSize = ScreenLayout.scaleValue(21);
		this.dragItem = new ContactMenuSlider(EngineState.getContext(), radius, innerRadius, foldSize, 0xFF00B43C);
		// Matches the 45-degree angle of the side anchors set up below.
		this.dragItem.setRotationOffset(360f / 8);

		this.callIcon = new ContactMenuIcon(ScreenLayout.scaleValue(120), ScreenLayout.scaleValue(120))
		{
			@Override
			public Bitmap createBitmap()
			{
				Bitmap icon = MathUtils.decodeBitmap(R.drawable.contact_menu_call_icon);
				return icon;
			}
		};

		callIcon.setMouseEventListener(new MouseListener(callIcon)
		{
			@Override
			public void onDoubleTap(MotionEvent ev1, MotionEvent ev2)
			{
				scheduleDrag(ev2);
			}

			@Override
			public void onLongPress(MotionEvent ev)
			{
				showIcons();
				showBackground();
				isDragging = true;
				released = false;
			}

			@Override
			public void onClick(MotionEvent ev)
			{
				host.getContactView();
			}

			private boolean released = false;

			@Override
			public void onRelease(MotionEvent ev)
			{
				released = true;
			}

			@Override
			public void onShowPress(MotionEvent ev)
			{
				// Collapses the menu first, sending the slider back to the centre, then hit-tests
				// the touch point against the container's children to pick an action.
				isDragging = false;

				hideBackground();

				dragItem.dragTo(centerPoint);

				hideIcons();

				MathUtils.readTouchPoint(ev, touchPoint);
				SceneObject target = container.getHittingTarget(touchPoint[0], touchPoint[1], true);

				if (target == callIcon)
				{
					// A call starts only if onRelease has not fired since the last long press
					// reset this flag.
					if (released) return;

					// Feedback plays at once; the action runs later, after 250 ms for a call and
					// 500 ms for message and mail.
					FeedbackUtils.playClickSound();
					FeedbackUtils.vibrate();

					EngineState.getListener().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							host.getContactView().getContact().call();
						}
					}, 250L);
					return;
				}

				if (target == messageIcon)
				{
					FeedbackUtils.playClickSound();
					FeedbackUtils.vibrate();

					EngineState.getListener().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							host.getContactView().getContact().sendMessage();
						}
					}, 500L);
					return;
				}

				if (target == mailIcon)
				{
					FeedbackUtils.playClickSound();
					FeedbackUtils.vibrate();

					EngineState.getListener().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							host.getContactView().getContact().sendMail();
						}
					}, 500L);
					return;
				}

			}

		});

		callIcon.calAABB(1.2f, 1.2f, 1.0f);

		// icon 2
		this.messageIcon = new ContactMenuIcon(ScreenLayout.scaleValue(100), ScreenLayout.scaleValue(100))
		{
			@Override
			public Bitmap createBitmap()
			{
				Bitmap icon = MathUtils.decodeBitmap(R.drawable.contact_menu_message_icon);
				return icon;
			}
		};
		this.messageIcon.alpha(0);
		this.messageIcon.calAABB(4, 4, 1);
		this.messageIcon.setMouseEventListener(new MouseListener(messageIcon));

		// icon 3
		this.mailIcon = new ContactMenuIcon(ScreenLayout.scaleValue(100), ScreenLayout.scaleValue(100))
		{
			@Override
			public Bitmap createBitmap()
			{
				Bitmap icon = MathUtils.decodeBitmap(R.drawable.contact_menu_mail_icon);
				return icon;
			}
		};
		this.mailIcon.alpha(0);
		this.mailIcon.calAABB(4, 4, 1);
		this.mailIcon.setMouseEventListener(new MouseListener(mailIcon));

		// children
		container.addChild((SceneObject)this.dragItem.getVirtualTarget());
		container.addChild(messageIcon);
		container.addChild(mailIcon);
		container.addChild(callIcon);

		// side anchors sit 45 degrees left and right of the vertical
		float dx = (float)(Math.cos(Math.PI / 4) * radius);
		float dy = (float)(Math.sin(Math.PI / 4) * radius);

		centerPoint = new Number3d(0, 0, 0);
		leftPoint = new Number3d(-dx, dy, 0);
		rightPoint = new Number3d(dx, dy, 0);

		// anchor points
		this.anchorPoints = new ArrayList();
		this.anchorPoints.add(centerPoint);
		this.anchorPoints.add(leftPoint);
		this.anchorPoints.add(rightPoint);
	}

	public void releaseTextures()
	{
		this.callIcon.release();
		this.mailIcon.release();
		this.messageIcon.release();
		this.dragItem.releaseTexture();
	}

	final void scheduleDrag(final MotionEvent event)
	{
		if (!dragPending)
		{
			dragPending = true;
			Runnable runnable = new Runnable()
			{
				public void run()
				{
					if (isDragging)
					{
						snapToNearest(event);
					}

					dragPending = false;
				}
			};
			// The snap runs later from the engine's event queue and rechecks isDragging then, so a
			// collapse in between skips it.
			EngineState.getListener().queueEvent(runnable);
		}
	}

	final void snapToNearest(MotionEvent event)
	{
		int min = -1;
		float minDist = Float.MAX_VALUE;

		int n = anchorPoints.size();

		MathUtils.readTouchPoint(event, touchPoint);
		// Moves the touch y into this menu's coordinates, where the anchors are defined.
		touchPoint[1] -= this.position().y;

		// A touch within 150 units of the side anchors' row is moved to 150 past it before the
		// distance test. With scale 1 and radius 330 the side anchors are at (±233.3, 233.3); a
		// touch at (200, 250) becomes (200, 383.3), about 432 from the centre, 458 from the left
		// anchor and 154 from the right, so the right anchor wins.
		if (Math.abs(touchPoint[1] - ((Number3d)anchorPoints.get(1)).y) < ScreenLayout.scaleValue(150))
		{
			touchPoint[1] = ((Number3d)anchorPoints.get(1)).y + ScreenLayout.scaleValue(150);
		}

		for (int i = 0; i < n; i++)
		{
			Number3d point = (Number3d)anchorPoints.get(i);
			float dist = MathUtils.distance(point.x, point.y, touchPoint[0], touchPoint[1]);
			if (dist < minDist)
			{
				minDist = dist;
				min = i;
			}
		}

		minDist = Float.MAX_VALUE;
		for (int i = 0; i < n; i++)
		{
			if (i == min) continue;

			Number3d point = (Number3d)anchorPoints.get(i);
			float dist = MathUtils.distance(point.x, point.y, touchPoint[0], touchPoint[1]);
			if (dist < minDist)
			{
				minDist = dist;
			}
		}

		Number3d point = (Number3d)anchorPoints.get(min);
		dragItem.dragTo(point);

	}

	final void showBackground()
	{
		background.setWidth(ScreenLayout.contentWidthFull);
		background.setHeight(ScreenLayout.viewHeight + ScreenLayout.scaleValue(500));
		// The menu's own y is subtracted because the backdrop is its child, so the backdrop is
		// placed from boundBottom minus navigationBarHeight.
		background.position().y = background.getHeight() / 2.0f - this.position().y + ScreenLayout.boundBottom
				- ScreenLayout.navigationBarHeight;
		background.visible(true);

		Tween tween = new Tween();
		tween.alphaTo(255);
		// Cancelling first keeps a running fade from competing with the new one; hideBackground
		// does the same.
		TweenManager.cancel(background);
		TweenManager.start(background, 350, tween);
	}

	final void hideBackground()
	{
		Tween tween = new Tween()
		{

			@Override
			public void onTweenEnd()
			{
				background.visible(false);
			}

		};
		tween.alphaTo(0);
		TweenManager.cancel(background);
		TweenManager.start(background, 350, tween);
	}

	final void showIcons()
	{
		Tween tween2 = new Tween();
		tween2.alphaTo(255);
		// These targets equal leftPoint and rightPoint, so the message icon lands on the left
		// anchor in 500 ms and the mail icon on the right in 350 ms.
		float dx = (float)(Math.cos(Math.PI / 4) * radius);
		float dy = (float)(Math.sin(Math.PI / 4) * radius);
		tween2.xTo(-dx);
		tween2.yTo(dy);
		tween2.setEase(TweenEase.EASE_OUT);
		TweenManager.cancel(messageIcon);
		TweenManager.start(messageIcon, 500, tween2);

		Tween tween3 = new Tween();
		tween3.alphaTo(255);
		tween3.xTo(dx);
		tween3.yTo(dy);

		tween3.setEase(TweenEase.EASE_OUT);
		TweenManager.cancel(mailIcon);
		TweenManager.start(mailIcon, 350, tween3);

		mailIcon.visible(true);
		messageIcon.visible(true);
	}

	final void hideIcons()
	{
		// Both icons slide back to the origin while fading out; each is hidden only when its tween
		// ends, so it stays drawn during the fade.
		Tween tween0 = new Tween()
		{
			@Override
			public void onTweenEnd()
			{
				messageIcon.visible(false);
			}
		};
		tween0.alphaTo(0);
		tween0.xTo(0);
		tween0.yTo(0);
		TweenManager.cancel(messageIcon);
		TweenManager.start(messageIcon, 300, tween0);

		Tween tween1 = new Tween()
		{
			@Override
			public void onTweenEnd()
			{
				mailIcon.visible(false);
			}
		};
		tween1.alphaTo(0);
		tween1.xTo(0);
		tween1.yTo(0);
		TweenManager.cancel(mailIcon);
		TweenManager.start(mailIcon, 300, tween1);
	}

}
