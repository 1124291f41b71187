/*
 * Lists every ISO 639 language code that Locale reports, one per row, using the platform's
 * one-line list item layout.
 */
package com.peldevia.launcher3d.plugin.customlanguage;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.Locale;

public class LanguageSelectActivity extends ListActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String []langs = Locale.getISOLanguages();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,langs);
		setListAdapter(adapter);
	}

}
