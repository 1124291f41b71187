package com.peldevia.launcher3d.manager.queue.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.galranor.C3DEngine.EngineState;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * One contact of the contacts page: its lookup key, id and name, its photo, and its phone numbers
 * (PrimaryItem) and mail addresses (SecondaryItem) as the entries of its contact cards.
 */
public class ContactInfo
{
	public String key;
	public int id;
	public String displayName;
	/** A number from the call log when the contact is not in the address book. */
	public String number;

	private final ArrayList<BaseItem> items = new ArrayList<BaseItem>();
	private boolean itemsLoaded;

	public void set(int id, String key, String displayName, String number)
	{
		this.id = id;
		this.key = key;
		this.displayName = displayName;
		this.number = number;
	}

	private static Context context()
	{
		return EngineState.getContext();
	}

	public Uri getUri()
	{
		return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
	}

	/**
	 * The contact's photo scaled to width x height, or null when it has none.
	 */
	public Bitmap loadPhoto(int width, int height, boolean large)
	{
		if (id <= 0)
		{
			return null;
		}
		InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context().getContentResolver(), getUri(), large);
		if (in == null)
		{
			return null;
		}
		try
		{
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null)
			{
				return null;
			}
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
			if (scaled != bitmap)
			{
				bitmap.recycle();
			}
			return scaled;
		}
		finally
		{
			try
			{
				in.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Phone numbers first, then mail addresses; read once from the Contacts provider.
	 */
	public ArrayList<BaseItem> getItems()
	{
		if (!itemsLoaded)
		{
			itemsLoaded = true;
			ContentResolver cr = context().getContentResolver();
			if (id > 0)
			{
				Cursor c = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.LABEL },
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { String.valueOf(id) }, null);
				if (c != null)
				{
					while (c.moveToNext())
					{
						CharSequence type = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context().getResources(), c.getInt(1), c.getString(2));
						items.add(new PrimaryItem(c.getString(0), String.valueOf(type), this));
					}
					c.close();
				}
				c = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.Email.ADDRESS, ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.LABEL },
						ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[] { String.valueOf(id) }, null);
				if (c != null)
				{
					while (c.moveToNext())
					{
						CharSequence type = ContactsContract.CommonDataKinds.Email.getTypeLabel(context().getResources(), c.getInt(1), c.getString(2));
						items.add(new SecondaryItem(c.getString(0), String.valueOf(type), this));
					}
					c.close();
				}
			}
			if (items.isEmpty() && number != null)
			{
				items.add(new PrimaryItem(number, "", this));
			}
		}
		return items;
	}

	private String firstOf(Class type)
	{
		for (BaseItem item : getItems())
		{
			if (type.isInstance(item))
			{
				return item.getName();
			}
		}
		return null;
	}

	private void start(Intent intent)
	{
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context().startActivity(intent);
	}

	public void call()
	{
		String phone = firstOf(PrimaryItem.class);
		if (phone != null)
		{
			start(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
		}
	}

	public void sendMessage()
	{
		String phone = firstOf(PrimaryItem.class);
		if (phone != null)
		{
			start(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", phone, null)));
		}
	}

	public void sendMail()
	{
		String mail = firstOf(SecondaryItem.class);
		if (mail != null)
		{
			start(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mail, null)));
		}
	}

	public void edit()
	{
		start(new Intent(Intent.ACTION_EDIT, getUri()));
	}

	/**
	 * A tapped card: a phone entry is called, a mail entry gets a new mail.
	 */
	public void onItemNotified(BaseItem item)
	{
		if (item instanceof SecondaryItem)
		{
			start(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", item.getName(), null)));
		}
		else
		{
			start(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", item.getName(), null)));
		}
	}

	/**
	 * Drops the entries; the object may then be reused from the pool.
	 */
	public void release()
	{
		for (BaseItem item : items)
		{
			item.clearAll();
		}
		items.clear();
		itemsLoaded = false;
	}
}
