/*
 * Moves a curl page toward a destination point with an eased progress value that onDrawStart
 * advances and passes to layoutPages; a new destination given mid-move is stored and chased once
 * the move ends.
 */
package com.peldevia.launcher3d.contactmenu;

import android.content.Context;

import com.galranor.C3DEngine.api.element.Number3d;
import com.peldevia.launcher3d.page.curl.CurlPageView;
import com.peldevia.launcher3d.utils.MathUtils;

public class ContactMenuSlider extends CurlPageView
{

	private float targetProgress = 0;

	private float progress = 0;

	private Number3d startPoint = new Number3d();

	private Number3d endPoint = new Number3d();

	private boolean locked = false;

	public ContactMenuSlider(Context context, float radius, float innerRadius, float foldSize, int shadowColor)
	{
		super(context, radius, innerRadius, foldSize, shadowColor);
	}

	public void dragTo(Number3d dest)
	{
		// Only an idle slider starts a move; while one runs, dragTo just updates endPoint.
		if (progress == 0)
		{
			float distance = MathUtils.distanceBetween(this.position(), dest);
			float threshold = getRadius() * 2;
			// Destinations no more than twice the slider's radius away start no move.
			if (distance > threshold)
			{
				startPoint.setAllFrom(dest);
				endPoint.setAllFrom(dest);

				setProgress(distance);
				double destAngle = MathUtils.angleBetween(this.position(), dest);
				// radians to degrees
				destAngle = destAngle / 0.017453292519943295;
				setRotationOffset((float)destAngle);

				setAnimationObjectState(true);

				targetProgress = 1;
			}

		}
		else
		{
			endPoint.setAllFrom(dest);
		}
	}

	@Override
	public void onDrawStart()
	{
		super.onDrawStart();

		if (getAnimationObjectState())
		{

			float deltaAdapt;

			// Progress closes a fraction of its gap per call: 0.15 while the destination is
			// unchanged (0, 0.15, 0.2775, ...), 0.6 once it has moved (0, 0.6, 0.84, ...).
			if (endPoint.compare(startPoint))
			{
				deltaAdapt = 0.15f;

			}
			else
			{
				deltaAdapt = 0.6f;
			}

			progress += deltaAdapt * (targetProgress - progress);

			// Within 0.01 of the target the move ends: a target of 1 puts the position on
			// startPoint, both values reset, and a moved endPoint starts a new dragTo.
			if (locked == false && Math.abs(targetProgress - progress) < 0.01)
			{
				setAnimationObjectState(false);

				if (targetProgress == 1)
				{
					position().setAllFrom(startPoint);

				}
				else
				{
					startPoint.setAllFrom(position());
				}
				targetProgress = 0;
				progress = 0;

				if (!position().compare(endPoint))
				{
					dragTo(endPoint);
				}

			}
			layoutPages(progress);
		}
	}

}
