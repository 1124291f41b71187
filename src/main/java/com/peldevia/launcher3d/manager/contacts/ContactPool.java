/*
 * Keeps two last-in-first-out free lists, one of ContactItem tiles and one of ContactInfo records.
 * A caller takes an instance with an obtain method, which makes a new one when the list is empty,
 * and hands it back with the matching recycle method. All four methods are static synchronized, so
 * both lists share the class lock.
 */
package com.peldevia.launcher3d.manager.contacts;

import com.peldevia.launcher3d.contacts.panel.ContactItem;
import com.peldevia.launcher3d.manager.queue.model.ContactInfo;

import java.util.ArrayList;

/**
 * Reuses contact tiles and contact records across list reloads.
 */
public class ContactPool {
    private static final ArrayList<ContactItem> items = new ArrayList<ContactItem>();
    private static final ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();

    public static synchronized ContactItem obtainItem() {
        if (items.isEmpty()) {
            return new ContactItem();
        }
        return items.remove(items.size() - 1);
    }

    public static synchronized void recycleItem(ContactItem item) {
        // The contains check, a linear scan by equals, keeps an instance from being pooled twice;
        // otherwise two later obtains could return the same object.
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public static synchronized ContactInfo obtainContact() {
        if (contacts.isEmpty()) {
            return new ContactInfo();
        }
        return contacts.remove(contacts.size() - 1);
    }

    public static synchronized void recycleContact(ContactInfo contact) {
        if (!contacts.contains(contact)) {
            contacts.add(contact);
        }
    }
}
