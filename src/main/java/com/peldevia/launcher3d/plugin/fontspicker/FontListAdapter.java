/*
 * Supplies the rows of a font picker: row 0 is a built-in default entry, and each later row is a
 * font source read from a font database. reloadFonts loads this app's own entries first and all
 * other entries after them. While reading the others, it deletes entries whose external file is
 * missing or whose package can't be opened. getView shows each row in its own typeface through a
 * TypefaceLoader and checks the selected row. onItemClick stores the selection and refreshes the
 * list.
 */
package com.peldevia.launcher3d.plugin.fontspicker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.peldevia.launcher3d.plugin.themepicker.LayoutRes;
import com.peldevia.launcher3d.plugin.themepicker.Logger;
import com.peldevia.launcher3d.plugin.themepicker.ViewIds;

import java.io.File;
import java.util.ArrayList;

public class FontListAdapter extends BaseAdapter {

	/**
	 * Holds FontSource objects; index i here is list position i + 1.
	 */
	private ArrayList fonts;
	private TypefaceLoader fontRenderer;

	/**
	 * A list position rather than a fonts index; -1 means no row starts checked.
	 */
	private int selectedIndex;

	private Context context;

	public FontListAdapter(Context context) {
		fonts = new ArrayList();
		selectedIndex = -1;
		this.context = context;
		fontRenderer = new TypefaceLoader(context);
		reloadFonts();
	}

	public void reloadFonts() {
		// A fresh list on each call keeps repeated reloads from duplicating entries.
		fonts = new ArrayList();

		Cursor cursor = FontDatabase.getInstance(context).query(
				FontsContract.CONTENT_URI,
				null,
				FontsContract.COLUMN_PACKAGE_NAME + "=?",
				new String[] { context.getPackageName() },
				null);

		// A null cursor quietly skips that group of fonts.
		if (cursor != null) {
			Logger.debug("Size:" + cursor.getCount());	
			int packageNameIndex = cursor
					.getColumnIndex(FontsContract.COLUMN_PACKAGE_NAME);
			int typeIndex = cursor
					.getColumnIndex(FontsContract.COLUMN_TYPE);
			int pathIndex = cursor
					.getColumnIndex(FontsContract.COLUMN_PATH);

			while (cursor.moveToNext()) {
				FontSource font = new FontSource(
						cursor.getString(packageNameIndex),
						cursor.getString(typeIndex),
						cursor.getString(pathIndex));
				fonts.add(font);
			}
			cursor.close();
			// The database is closed after each query and fetched again through getInstance for
			// the next one.
			FontDatabase.getInstance(context).close();
		}
		
		Cursor cursor1 = FontDatabase.getInstance(context).query(
				FontsContract.CONTENT_URI,
				null,
				FontsContract.COLUMN_PACKAGE_NAME + "!=?",
				new String[] { context.getPackageName() },
				null);
		
		if (cursor1 != null) {
			Logger.log("", "Size:" + cursor1.getCount());	
			int packageNameIndex = cursor1
					.getColumnIndex(FontsContract.COLUMN_PACKAGE_NAME);
			int typeIndex = cursor1
					.getColumnIndex(FontsContract.COLUMN_TYPE);
			int pathIndex = cursor1
					.getColumnIndex(FontsContract.COLUMN_PATH);

			while (cursor1.moveToNext()) {
				FontSource font = new FontSource(
						cursor1.getString(packageNameIndex),
						cursor1.getString(typeIndex),
						cursor1.getString(pathIndex));
				// Entries of any other type are kept without a check.
				if (font.type.equals("external")) {
					File file = new File(font.path);
					if (!file.exists()) {
						// the font file is gone, drop its entry
						int _id = cursor1.getInt(cursor1.getColumnIndex("_id"));
						int ret = FontDatabase.getInstance(context).delete(FontsContract.CONTENT_URI, "_id="+_id, null);
						Logger.debug("fonts is miss delete "+ret);
						continue;
					}else{
						fonts.add(font);
					}
				}else if (font.type.equals("package")) {
					Context theFontContext = null;
					try {
						// A NameNotFoundException leaves theFontContext null, and the row is then
						// deleted below.
						theFontContext = context.createPackageContext(font.packageName, Context.CONTEXT_IGNORE_SECURITY);
					} catch (PackageManager.NameNotFoundException e) {
						Logger.log("",e.getMessage());
					}

					if (theFontContext == null) {
						// the font package is no longer installed, drop its entry
						int _id = cursor1.getInt(cursor1.getColumnIndex("_id"));
						int ret = FontDatabase.getInstance(context).delete(FontsContract.CONTENT_URI, "_id="+_id, null);
						Logger.debug("fonts is miss delete "+ret);
					}else {
						fonts.add(font);
					}
				}else {
					fonts.add(font);
				}
			}
			cursor1.close();
			FontDatabase.getInstance(context).close();
		}

	}

	/**
	 * Takes a list position, not a fonts index. Position 0 is the "default" source.
	 */
	public FontSource getFont(int index) {
		if (index == 0) {
			return new FontSource(context.getPackageName(), "default", "");
		}
		// Position 3 returns fonts.get(2); the default source is built fresh on each call.
		return (FontSource) this.fonts.get(index - 1);
	}

	public int getCount() {
		// The extra row is the default entry, so an empty database still shows one row.
		return this.fonts.size() + 1;
	}

	/**
	 * getItem and getItemId carry no data; callers use getFont for row contents.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row view is reused, and a new one is inflated only when none is given.
			convertView = LayoutInflater.from(context).inflate(LayoutRes.fonts_list_item_radio, null);
		}
		TextView button = (TextView) convertView.findViewById(ViewIds.textView1);
		if (position == 0) {
			button.setText("Default");
			button.setTag(null);
			button.setTypeface(Typeface.DEFAULT);
		} else {
			FontSource font = (FontSource) this.fonts.get(position - 1);
			fontRenderer.setTypefaceAsync(font, button);
			button.setText(font.getDisplayName(context));
		}
		// Only a view that implements Checkable, such as CheckedTextView, shows the selection
		// mark.
		if (button instanceof Checkable) {
			((Checkable) button).setChecked(position == selectedIndex);
		}
		return convertView;
	}

	/**
	 * The chosen font is copied to the font cache, where "default" removes it.
	 */
	public void onItemClick(ListView l, View v, int position) {
		// Stored as a list position to match the comparison in getView.
		selectedIndex = position;
		getFont(position).copyToCache(context);
		// Refreshing the list redraws the rows so the check mark moves to the chosen row.
		notifyDataSetChanged();
	}
}
