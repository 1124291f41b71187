package com.peldevia.launcher3d.contactmenu;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.contacts.panel.ContactItem;
import com.peldevia.launcher3d.contacts.panel.ContactsPage;
import com.peldevia.launcher3d.manager.queue.model.BaseItem;

import java.util.ArrayList;

/**
 * Owner of the contact menu of one contact: the call/message/mail menu, the orbit menu with its
 * edit entry and one card per phone number or mail address, all shown in the page's menu layer.
 */
public class ContactMenuHost
{
	private final ContactsPage page;
	private final Container3d layer;
	private final Container3d root = new Container3d();
	private final Container3d cardContainer = new Container3d();
	private ContactMenu menu;
	private ContactMenuActions actions;
	private final ArrayList<ContactCard> cards = new ArrayList<ContactCard>();
	private ContactItem contactView;
	private boolean opened;

	public ContactMenuHost(ContactsPage page, Container3d layer)
	{
		this.page = page;
		this.layer = layer;
		root.addChild(cardContainer);
	}

	public ContactItem getContactView()
	{
		return contactView;
	}

	public void open(ContactItem item)
	{
		if (opened)
		{
			close();
		}
		contactView = item;
		opened = true;

		if (menu == null)
		{
			menu = new ContactMenu(this);
			root.addChild(menu);
			actions = new ContactMenuActions(this);
			actions.setContainer(root);
		}
		menu.position().y = ScreenLayout.boundBottom + ScreenLayout.scaleValue(200);

		// cards are stacked downwards from the top of the content
		float y = ScreenLayout.boundTop - ScreenLayout.scaleValue(250);
		for (BaseItem entry : item.getContact().getItems())
		{
			ContactCard card = new ContactCard();
			card.bindContact(entry);
			card.position().y = y;
			card.getBackground().alpha(255);
			card.getTextOverlay().alpha(255);
			cardContainer.addChild(card);
			cards.add(card);
			y -= ScreenLayout.scaleValue(170);
		}

		if (root.parent() == null)
		{
			layer.addChild(root);
		}
		actions.showMenu();
	}

	/**
	 * Takes the menu down; returns false when nothing was open.
	 */
	public boolean close()
	{
		if (!opened)
		{
			return false;
		}
		opened = false;
		actions.collapseFully();
		actions.hideMenu();
		releaseCards();
		root.removeFromParent();
		contactView = null;
		return true;
	}

	private void releaseCards()
	{
		for (ContactCard card : cards)
		{
			card.removeFromParent();
			card.release();
		}
		cards.clear();
	}

	public void editContact()
	{
		if (contactView != null && contactView.getContact() != null)
		{
			contactView.getContact().edit();
		}
		page.hide();
	}

	/**
	 * Drops the menu's textures; they are built again on the next draw.
	 */
	public void resetTextures()
	{
		if (menu != null)
		{
			menu.releaseTextures();
		}
	}

	public void destroy()
	{
		close();
		resetTextures();
		menu = null;
		actions = null;
	}
}
