/*
 * Stores the launcher's tables in SQLite and serves them by uri. Every query, insert, update and
 * delete first resolves its uri through Target, then runs on the database from DatabaseHelper.
 * When rows changed, it notifies observers of the request uri unless notify=false. Desktop ids
 * come from an ItemIdAllocator seeded lazily from the largest favorites _id, and closeDatabase
 * drops it so the next id is seeded from the file opened next. The static instance is null until
 * onCreate runs.
 */
package com.peldevia.launcher3d;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher's database: the desktop items (favorites), and the id lists of the side menu, the
 * dock and the folders, each in column "child". Uris are content://AUTHORITY/table[/id]; a row
 * uri with notify=false changes the row without notifying observers.
 */
public class ShellProvider extends ContentProvider {

    public static final String AUTHORITY = "com.peldevia.launcher3d.provider";

    public static final String DATABASE_NAME = "launcher.db";

    private static final int DATABASE_VERSION = 1;

    /**
     * Any other first path segment makes Target throw IllegalArgumentException.
     */
    private static final List<String> TABLES = Arrays.asList(FavoritesUris.TABLE, ProviderUris.SIDE_MENU_TABLE,
            DockSettings.TABLE, LauncherContent.TABLE, FolderProvider.TABLE);

    private static ShellProvider instance;

    private DatabaseHelper helper;
    private ItemIdAllocator idAllocator;

    public static ShellProvider getInstance() {
        return instance;
    }

    @Override
    public boolean onCreate() {
        instance = this;
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /** A new id for a desktop item, above every id in the table. */
    public int generateNewId() {
        return allocator().nextId();
    }

    /** Closes the database; the next access opens the file then in its place (reset, import). */
    public synchronized void closeDatabase() {
        helper.close();
        idAllocator = null;
    }

    /**
     * This is locked like closeDatabase, so a reset cannot clear the allocator while it is being
     * created.
     */
    private synchronized ItemIdAllocator allocator() {
        if (idAllocator == null) {
            SQLiteDatabase db = helper.getReadableDatabase();
            // IFNULL makes an empty table seed 0, so the first id is 1. With ids 3 and 9 in the
            // table the seed is 9 and nextId returns 10. The long maximum is narrowed to int.
            idAllocator = new ItemIdAllocator((int) DatabaseUtils.longForQuery(db,
                    "SELECT IFNULL(MAX(_id), 0) FROM " + FavoritesUris.TABLE, null));
        }
        return idAllocator;
    }

    private static class Target {
        String table;
        String selection;
        String[] args;
        boolean notify = true;

        Target(Uri uri, String selection, String[] args) {
            List<String> segments = uri.getPathSegments();
            if (segments.isEmpty() || !TABLES.contains(segments.get(0))) {
                throw new IllegalArgumentException("Unknown uri " + uri);
            }
            table = segments.get(0);
            this.selection = selection;
            this.args = args;
            if (segments.size() > 1) {
                String idSelection = "_id=?";
                // With a row uri the id condition is ANDed to the caller's selection, which is
                // parenthesised so an OR in it cannot escape the id limit. For example, table/7
                // with "a=? OR b=?" and args [x, y] becomes "(a=? OR b=?) AND _id=?" with [x, y,
                // 7].
                this.selection = selection == null || selection.length() == 0 ? idSelection
                        : "(" + selection + ") AND " + idSelection;
                ArrayList<String> all = new ArrayList<String>();
                if (args != null) {
                    all.addAll(Arrays.asList(args));
                }
                // The id goes last because its placeholder follows all of the caller's. parseId
                // reads the last path segment and throws NumberFormatException if it is not a
                // number.
                all.add(String.valueOf(ContentUris.parseId(uri)));
                this.args = all.toArray(new String[0]);
            }
            // Only the exact value "false" turns notification off; a missing parameter or any
            // other value leaves it on.
            notify = !"false".equals(uri.getQueryParameter(FavoritesUris.PARAMETER_NOTIFY));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target target = new Target(uri, selection, selectionArgs);
        Cursor cursor = helper.getReadableDatabase().query(target.table, projection, target.selection, target.args,
                null, null, sortOrder);
        // The cursor watches the request uri, so a later notifyChange on a matching uri from
        // insert, update or delete reaches its observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        Target target = new Target(uri, null, null);
        // A uri with an id segment names one row and gets the item type, otherwise the dir type.
        // The table comes from Target, so an unknown table throws here too.
        return (uri.getPathSegments().size() > 1 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + target.table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target target = new Target(uri, null, null);
        long rowId = helper.getWritableDatabase().insert(target.table, null, values);
        // SQLiteDatabase.insert returns -1 on failure, which is reported as a null uri with no
        // notification.
        if (rowId < 0) {
            return null;
        }
        // The result is rebuilt from authority, table and new row id, so the request's query
        // parameters do not carry over.
        Uri result = ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY + "/" + target.table), rowId);
        // The request uri is what observers hear, so an insert through a uri with notify=false
        // stays silent.
        notifyChange(target, uri);
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target target = new Target(uri, selection, selectionArgs);
        int count = helper.getWritableDatabase().delete(target.table, target.selection, target.args);
        // A delete or update that matched no rows wakes no observer.
        if (count > 0) {
            notifyChange(target, uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target target = new Target(uri, selection, selectionArgs);
        int count = helper.getWritableDatabase().update(target.table, values, target.selection, target.args);
        if (count > 0) {
            notifyChange(target, uri);
        }
        return count;
    }

    private void notifyChange(Target target, Uri uri) {
        if (target.notify) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + FavoritesUris.TABLE + " ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "title TEXT,"
                    + "intent TEXT,"
                    + "packagename TEXT,"
                    + "container INTEGER,"
                    + "screen INTEGER,"
                    + "cellX TEXT,"
                    + "cellY TEXT,"
                    + "spanX TEXT,"
                    + "spanY TEXT,"
                    + "itemType INTEGER,"
                    + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
                    + "iconType INTEGER,"
                    + "iconResource TEXT,"
                    + "icon BLOB,"
                    + "scale TEXT,"
                    + "rotation TEXT,"
                    + "itemIndex INTEGER NOT NULL DEFAULT 0,"
                    + "hidden INTEGER NOT NULL DEFAULT 0,"
                    + "clickCount INTEGER NOT NULL DEFAULT 0"
                    + ");");
            // These three id-list tables start with row 1 holding an empty child list, so callers
            // can update row 1 without inserting it first.
            for (String table : new String[]{ProviderUris.SIDE_MENU_TABLE, DockSettings.TABLE, LauncherContent.TABLE}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, child TEXT);");
                ContentValues values = new ContentValues();
                values.put("_id", 1);
                values.put("child", "");
                db.insert(table, null, values);
            }
            // Unlike the three tables above, this one is created empty, with no row 1.
            db.execSQL("CREATE TABLE " + FolderProvider.TABLE + " (_id INTEGER PRIMARY KEY, child TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
