package com.peldevia.launcher3d.folder;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.LauncherContent;

class ItemsPanel$8$1 implements Runnable {
	final ItemsPanel$8 outer;
	private final String childp;

	ItemsPanel$8$1( ItemsPanel$8 outer, String childp ) {
		this.outer = outer;
		this.childp = childp;
	}

	@Override
	public void run() {
		ContentResolver cr = EngineState.getContext().getContentResolver();
		ContentValues values = new ContentValues();
		values.put( "child", childp );
		// Writes the id list into row 1 of LauncherContent.CONTENT_URI, overwriting its previous
		// child value.
		cr.update( ContentUris.withAppendedId(LauncherContent.CONTENT_URI, 1), values, null, null );
		values.clear();
	}
}
