/*
 * BaseItem subtype that only forwards its constructor arguments to BaseItem.
 */
package com.peldevia.launcher3d.manager.queue.model;

public class SecondaryItem extends BaseItem
{

	public SecondaryItem(String name, String title, ContactInfo listener)
	{
		super(name, title, listener);
	}

}
