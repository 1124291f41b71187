package com.peldevia.launcher3d.manager.touch;

import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.guide.EditableNode;
import com.peldevia.launcher3d.utils.MathUtils;

public class TouchDispatcher
{
	boolean pending = false;
	float[] touchPoint = new float[]{0, 0};

	public void onTouchEvent(final EditableNode node, MotionEvent event)
	{
		if (!node.isEditing())
		{
			return;
		}
		// touchPoint is shared, so the queued action reads whatever point was stored last, not the
		// one present when it was posted.
		MathUtils.readTouchPoint(event, touchPoint);

		// Only one hit test is queued on the engine at a time
		if (!pending)
		{
			Runnable action = new Runnable()
			{
				@Override
				public void run()
				{
					EditableNode target = node.findChildAt((int) touchPoint[0], (int) touchPoint[1]);
					// Cleared before selecting so the next touch event can queue a new hit test.
					pending = false;
					if (target != null && canHandle(target))
						node.selectChild(target);
					else
						node.clearSelection();
				}
			};

			// Set before the post, so a hit test that runs at once is not left marked pending.
			pending = true;
			EngineState.getListener().post(action);
		}
	}

	/**
	 * Accepts every child by default; a rejected hit clears the selection instead.
	 */
	public boolean canHandle(EditableNode target)
	{
		return true;
	}

}
