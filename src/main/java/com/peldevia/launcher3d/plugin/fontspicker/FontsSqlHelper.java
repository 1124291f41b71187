/*
 * Opens the same fonts.db file at version 1 but with FontDatabase's table SQL; onCreate runs only
 * when the file is first made, so whichever helper opens it first sets the schema.
 */
package com.peldevia.launcher3d.plugin.fontspicker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class FontsSqlHelper extends SQLiteOpenHelper
{

	FontsSqlHelper(Context context)
	{
		super(context, "fonts.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(FontDatabase.CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("DROP TABLE IF EXISTS fonts");
		onCreate(db);
	}

}
