/*
 * Opens the fonts.db database at version 1, creating its table from FontsManagerProvider's SQL; an
 * upgrade drops the fonts table and recreates it, losing all stored rows.
 */
package com.peldevia.launcher3d.plugin.fontspicker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class FontsProviderDbHelper extends SQLiteOpenHelper
{
	FontsProviderDbHelper(Context context)
	{
		super(context, "fonts.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(FontsManagerProvider.CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("DROP TABLE IF EXISTS fonts");
		onCreate(db);
	}
}
