/*
 * Serves the fonts table to other apps through a content provider. The UriMatcher accepts two
 * forms of address: the table path for all rows, and the table path plus a numeric id for one row.
 * Query, delete and update pass every address through whereWithId and argsWithId, so an id form
 * narrows the caller's selection to that row. Any other address throws IllegalArgumentException.
 * Insert takes only the table form. Each insert, delete and update signals a change to the content
 * resolver so that open cursors can refresh.
 */
package com.peldevia.launcher3d.plugin.fontspicker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Shares the fonts table of fonts.db with other apps (font packs register their fonts here) under
 * FontsContract.CONTENT_URI.
 */
public class FontsManagerProvider extends ContentProvider {

    /**
     * Must stay the same as FontDatabase's, because both open fonts.db.
     */
    public static String CREATE_TABLE_SQL = FontDatabase.CREATE_TABLE_SQL;

    /**
     * The codes UriMatcher.match returns for the table address and the single-row address.
     * NO_MATCH (-1) covers everything else.
     */
    private static final int FONTS = 1;
    private static final int FONT_ID = 2;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(FontsContract.AUTHORITY, FontDatabase.TABLE_NAME, FONTS);
        // The "#" wildcard matches only a numeric path segment, so an address like fonts/abc does
        // not match.
        uriMatcher.addURI(FontsContract.AUTHORITY, FontDatabase.TABLE_NAME + "/#", FONT_ID);
    }

    private FontsProviderDbHelper helper;

    @Override
    public boolean onCreate() {
        helper = new FontsProviderDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(FontDatabase.TABLE_NAME, projection,
                whereWithId(uri, selection), argsWithId(uri, selectionArgs), null, null, sortOrder);
        // Registers the cursor on the request uri, so the notifyChange calls in insert, delete and
        // update can tell its observers to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case FONTS:
                return "vnd.android.cursor.dir/vnd.peldevia.font";
            case FONT_ID:
                return "vnd.android.cursor.item/vnd.peldevia.font";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != FONTS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = helper.getWritableDatabase().insert(FontDatabase.TABLE_NAME, null, values);
        // SQLiteDatabase.insert returns -1 when the row could not be written; null is then
        // returned and no change is signalled.
        if (id < 0) {
            return null;
        }
        // The new row's address is CONTENT_URI with the row id appended; for example, id 7 gives
        // CONTENT_URI/7.
        Uri result = ContentUris.withAppendedId(FontsContract.CONTENT_URI, id);
        getContext().getContentResolver().notifyChange(result, null);
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.delete(FontDatabase.TABLE_NAME, whereWithId(uri, selection), argsWithId(uri, selectionArgs));
        // The change is signalled even when count is 0 and no row was removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.update(FontDatabase.TABLE_NAME, values, whereWithId(uri, selection), argsWithId(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * A fonts/# uri narrows the selection to that row; its id is passed as an argument.
     */
    private static String whereWithId(Uri uri, String selection) {
        switch (uriMatcher.match(uri)) {
            case FONTS:
                return selection;
            case FONT_ID:
                // For fonts/5 with selection "type=? OR path=?", the result is "<id column>=? AND
                // (type=? OR path=?)". The brackets keep the caller's OR from escaping the id
                // test. An empty or null selection leaves only the id test.
                return FontsContract._ID + "=?" + (selection == null || selection.length() == 0 ? "" : " AND (" + selection + ")");
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static String[] argsWithId(Uri uri, String[] selectionArgs) {
        if (uriMatcher.match(uri) != FONT_ID) {
            return selectionArgs;
        }
        // A null argument array counts as empty, so an id address with no arguments gives the
        // one-element array {"5"}.
        int length = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[length + 1];
        // The id goes first to match the first "?" that whereWithId puts before the caller's own
        // placeholders.
        args[0] = uri.getLastPathSegment();
        if (length > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, length);
        }
        return args;
    }
}
