/*
 * Holds a name, a title, a target ContactCard and a ContactInfo listener. setTarget and
 * clearTarget swap the card, clearAll nulls every field, and notifyListener hands this item to the
 * listener.
 */
package com.peldevia.launcher3d.manager.queue.model;

import com.peldevia.launcher3d.contactmenu.ContactCard;

public class BaseItem
{
	public ContactCard target;
	public ContactInfo listener;
	public String name;
	public String title;

	public BaseItem(String name, String title, ContactInfo listener)
	{
		this.listener = listener;
		this.name = name;
		this.title = title;
	}

	public void setTarget(ContactCard target)
	{
		this.target = target;
	}

	public void clearTarget()
	{
		this.target = null;
	}

	public void clearAll()
	{
		this.name = null;
		this.title = null;
		this.target = null;
		this.listener = null;
	}

	public String getTitle()
	{
		return title;
	}

	public String getName()
	{
		return name;
	}

	public ContactCard getTarget()
	{
		return target;
	}

	public void notifyListener()
	{
		// After clearAll the listener is null, so notifying does nothing.
		if (listener != null)
		{
			listener.onItemNotified(this);
		}
	}
}
