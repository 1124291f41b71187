/*
 * Builds the contact's action menu from a single edit item; pressing it plays a click sound and
 * asks the owning host to edit the contact.
 */
package com.peldevia.launcher3d.contactmenu;

import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.folder.orbit.IconItem;
import com.peldevia.launcher3d.folder.orbit.MenuController;
import com.peldevia.launcher3d.utils.FeedbackUtils;

import java.util.ArrayList;

public class ContactMenuActions extends MenuController
{

	ContactMenuHost owner;

	public ContactMenuActions(ContactMenuHost owner)
	{
		this.owner = owner;

		ArrayList items = new ArrayList();
		IconItem item;

		item = new IconItem(R.string.text_edit, R.drawable.contact_menu_edit_icon)
		{
			@Override
			public void onPress()
			{
				FeedbackUtils.playClickSound();
				// Reads the outer instance's owner field, assigned before this item is created.
				ContactMenuActions.this.owner.editContact();
			}
		};

		items.add(item);
		setItems(items);
	}
}
