package com.peldevia.launcher3d.plugin.fontspicker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The fonts table in fonts.db, opened directly in the app's own process. Each call opens the
 * database again if close() was called before.
 */
public class FontDatabase {

    static final String TABLE_NAME = "fonts";

    public static String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " ("
            + FontsContract._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + FontsContract.COLUMN_TYPE + " TEXT,"
            + FontsContract.COLUMN_PATH + " TEXT,"
            + FontsContract.COLUMN_PACKAGE_NAME + " TEXT)";

    private static FontDatabase instance;

    private final FontsSqlHelper helper;

    private FontDatabase(Context context) {
        helper = new FontsSqlHelper(context);
    }

    public static synchronized FontDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new FontDatabase(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * The uri only names the table; there is just the one.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        return db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.delete(TABLE_NAME, selection, selectionArgs);
    }

    public void close() {
        helper.close();
    }
}
