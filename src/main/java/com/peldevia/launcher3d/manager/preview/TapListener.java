/*
 * Tap callback with an empty onTap; subclasses override it to react.
 */
package com.peldevia.launcher3d.manager.preview;

public class TapListener
{
	public void onTap()
	{
	}
}
