/*
 * An ItemInfo of item type 3 that also saves its appWidgetId, which starts at -1, in a column of
 * its own.
 */
package com.galranor.C3DEngine.api.element.info;

import android.content.ContentValues;

/**
 * An Android app widget placed on the desktop.
 */
public class LauncherAppWidgetInfo extends ItemInfo {

    public int appWidgetId = -1;

    public LauncherAppWidgetInfo() {
        itemType = 3;
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
    }
}
