/*
 * Holds a url and title pair; clear() nulls both fields.
 */
package com.peldevia.launcher3d.manager.queue.model;

public class ItemState
{
	public String url;
	public String title;

	public void clear()
	{
		this.title = null;
		this.url = null;
	}
}
