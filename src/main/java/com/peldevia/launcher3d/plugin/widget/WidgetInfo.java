/*
 * Describes one floating widget: its package and context, a cover drawable name, a list of
 * FloatingItem entries with their own drawable names, and an Animation. Bitmaps are looked up by
 * name on every request and are not cached. create fills in the context and package, and loading
 * needs the context to be set first.
 */
package com.peldevia.launcher3d.plugin.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class WidgetInfo {

	public String packageName = "";
	public String widgetName;
	public String drawableName = "";
	public Context context;
	public ArrayList items = new ArrayList();
	public boolean enabled = false;
	public Animation animation = new Animation();

	public Bitmap getBitmap() {
		return this.loadBitmap(this.drawableName);
	}

	public static WidgetInfo create(Context context, String widgetName, String drawableName) {
		WidgetInfo info = new WidgetInfo();
		info.context = context;
		info.packageName = context.getPackageName();
		info.widgetName = widgetName;
		info.drawableName = drawableName;
		info.enabled = true;
		return info;
	}

	public Bitmap loadBitmap(String string) {
		Resources resources = this.context.getResources();
		// The name is resolved as "package:drawable/name". An unknown name gives id 0, which makes
		// openRawResource throw, and the catch then leaves the result null.
		int resourceID = resources.getIdentifier(new StringBuilder().append(this.packageName).append(":drawable/")
				.append(string).toString(), null, null);
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			inputStream = resources.openRawResource(resourceID);
			// decodeStream returns null when the data is not a decodable image.
			bitmap = BitmapFactory.decodeStream(inputStream);

		} catch (Exception e) {
			// missing or undecodable drawable: return what was decoded, if anything
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public Bitmap loadItemBitmap(int n) {
		// Each element of items must be a FloatingItem, and n must be a valid index.
		return this.loadBitmap(((FloatingItem) this.items.get(n)).drawableName);
	}
}
