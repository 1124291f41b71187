package com.peldevia.launcher3d.plugin.fontspicker;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.peldevia.launcher3d.plugin.themepicker.Logger;
import com.peldevia.launcher3d.plugin.themepicker.utils.BackgroundTask;

public class TypefaceLoader 
{
	Context context;
	
	public TypefaceLoader(Context context)
	{
		this.context = context;
	}
	
	/**
	 * A new load shows the default typeface at once, then loads the real one on a background task
	 * kept in the view's tag. A recycled view therefore ignores results meant for its old font, and
	 * a view bound again to the same source keeps what its task shows.
	 */
	public void setTypefaceAsync(FontSource fontSource, TextView textView)
	{
		if (fontSource == null)
		{
			return;
		}
		
		if (cancelPotentialWork(fontSource, textView))
		{
			textView.setTypeface(Typeface.DEFAULT);
			TypefaceLoadTask task = new TypefaceLoadTask(this, fontSource, textView);
			textView.setTag(task);
			task.executeOnExecutor(BackgroundTask.TASK_EXECUTOR, new Void[0]);
		}
	}
	
	/**
	 * Returns false when the view's task already loads an equal source, so no duplicate starts.
	 * Any other pending task is cancelled. FontSource does not override equals, so only the same
	 * instance counts as equal.
	 */
	public static boolean cancelPotentialWork(FontSource fontSource, TextView textView)
	{
		final TypefaceLoadTask task = getLoadTask(textView);
	       
		boolean flag = true;
		if (task != null)
		{
			FontSource f = task.fontSource;
			if ((f == null) || (!f.equals(fontSource)))
			{
				task.cancel(true);
				Logger.log("", "--------------------cancelPotentialWork - cancelled work for " + fontSource);
			}
			else
			{
				flag = false;
			}
	    }
	 
	    return flag;
	}
	
	private static TypefaceLoadTask getLoadTask(TextView textView)
	{
		// The tag must be null or a TypefaceLoadTask, or the cast throws ClassCastException.
		return textView != null ? (TypefaceLoadTask)textView.getTag() : null;
	}
}
