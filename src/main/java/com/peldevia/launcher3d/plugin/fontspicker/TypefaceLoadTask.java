/*
 * Loads one font source's typeface on a background task and applies it to a TextView afterwards.
 * The view is held weakly, and the typeface is set only when the task was not cancelled, the view
 * still exists and its tag still points at this task, which TypefaceLoader sets when starting the
 * load.
 */
package com.peldevia.launcher3d.plugin.fontspicker;

import android.graphics.Typeface;
import android.widget.TextView;

import com.peldevia.launcher3d.plugin.themepicker.utils.BackgroundTask;

import java.lang.ref.WeakReference;

class TypefaceLoadTask extends BackgroundTask
{
	FontSource fontSource;
	final TypefaceLoader manager;
	
	private final WeakReference viewRef;
	
	public TypefaceLoadTask(TypefaceLoader manager, FontSource fontSource, TextView textView)
	{
		this.manager = manager;
		this.fontSource = fontSource;
		this.viewRef = new WeakReference(textView);
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return loadTypeface((Void[])params);
	}
	
	@Override
    protected void onPostExecute(Object obj)
    {
		Typeface typeface = (Typeface)obj;
		applyTypeface(typeface);
    }
	
	protected Typeface loadTypeface(Void... params)
	{
		try
        {
            // Waits 10 ms before loading. An interrupt ends the load without a result.
            Thread.sleep(10L);
        }
        catch (InterruptedException interruptedexception)
        {
            Thread.currentThread().interrupt();
            return null;
        }
		
		return fontSource.loadTypeface(manager.context);
	}
	
	protected void applyTypeface(Typeface typeface)
	{
		if (isCancelled())
        {
			typeface = null;
        }
		
		TextView textView = (TextView)viewRef.get();
        if (typeface != null && textView != null)
        {
        	// A reused view carries a newer task in its tag, so a stale result is dropped.
        	TypefaceLoadTask task = (TypefaceLoadTask)textView.getTag();
        	if (task == this)
        	{
        		textView.setTypeface(typeface);
        	}
        }
	}
}
