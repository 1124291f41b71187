/*
 * Builds lists of ContactInfo records taken from ContactPool. getFavorites reads the starred
 * contacts sorted by name. getRecents walks the call log newest first and resolves each number to
 * a contact through lookup; when that fails it falls back to the cached name or to the number
 * itself. Both methods return an empty list when the provider gives no cursor, and close their
 * cursor in finally. Records dropped as duplicates go back to the pool.
 */
package com.peldevia.launcher3d.manager.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.manager.queue.model.ContactInfo;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Reads the starred contacts and the most recent callers from the Contacts provider and the call
 * log.
 */
public class ContactQuery {

    private static final String[] CONTACT_COLUMNS = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.DISPLAY_NAME };

    public static ArrayList getFavorites() {
        ArrayList list = new ArrayList();
        ContentResolver cr = EngineState.getContext().getContentResolver();
        // Columns are read by position in CONTACT_COLUMNS order (id, lookup key, name), and the
        // selection argument keeps starred rows only.
        Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI, CONTACT_COLUMNS,
                ContactsContract.Contacts.STARRED + "=?", new String[] { "1" },
                ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        if (c == null) {
            return list;
        }
        try {
            while (c.moveToNext()) {
                ContactInfo info = ContactPool.obtainContact();
                // Favorites get a null number, since only the Contacts table is read here.
                info.set(c.getInt(0), c.getString(1), c.getString(2), null);
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * The last callers, newest first, one entry per contact (or per number when unknown), at most
     * limit.
     */
    public static ArrayList getRecents(int limit) {
        ArrayList list = new ArrayList();
        ContentResolver cr = EngineState.getContext().getContentResolver();
        Cursor c = cr.query(CallLog.Calls.CONTENT_URI,
                new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME },
                null, null, CallLog.Calls.DATE + " DESC");
        if (c == null) {
            return list;
        }
        HashSet<String> seen = new HashSet<String>();
        try {
            // The size check runs before each row is read, so at most limit records come back;
            // with a limit of 0 or less nothing is added.
            while (c.moveToNext() && list.size() < limit) {
                String number = c.getString(0);
                if (number == null || number.length() == 0) {
                    continue;
                }
                ContactInfo info = ContactPool.obtainContact();
                if (!lookup(cr, number, info)) {
                    String name = c.getString(1);
                    // An unknown caller gets id 0, and the number takes the place of the lookup
                    // key, so such entries are deduplicated per number. An empty cached name falls
                    // back to the number.
                    info.set(0, number, name == null || name.length() == 0 ? number : name, number);
                }
                // HashSet.add returns false for a key already seen. For example, three calls from
                // one saved contact on two numbers resolve to the same key, so only the newest
                // call adds an entry and the other two records are recycled.
                if (seen.add(info.key)) {
                    list.add(info);
                } else {
                    ContactPool.recycleContact(info);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static boolean lookup(ContentResolver cr, String number, ContactInfo info) {
        // Uri.encode escapes characters such as '+' or '#' so the number stays one path segment of
        // the filter URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor c = cr.query(uri, new String[] { ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.LOOKUP_KEY, ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
        if (c == null) {
            return false;
        }
        try {
            if (c.moveToFirst()) {
                info.set(c.getInt(0), c.getString(1), c.getString(2), number);
                return true;
            }
            return false;
        } finally {
            c.close();
        }
    }
}
