/*
 * Builds a single WidgetInfo for the default floating widget with one item, and shows it in a
 * cover list beside an item list. A cover tap stores its position in the static selectedIndex and
 * redraws the item list. An item tap returns the selected cover's package, widget name, item
 * drawable and animation as RESULT_OK extras, then closes the picker.
 */
package com.peldevia.launcher3d.plugin.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldevia.launcher3d.R;

import java.util.ArrayList;

/**
 * Picks a floating widget from the cover list, then one of its items. The result carries the
 * widget's package, name and item drawable, and its animation.
 */
public class FloatingWidgetPicker extends Activity {

	public static final String EXTRA_PACKAGE_NAME = "packageName";
	public static final String EXTRA_WIDGET_NAME = "widgetName";
	public static final String EXTRA_DRAWABLE_NAME = "drawableName";
	public static final String EXTRA_ANIMATION = "animation";

	/**
	 * The cover chosen last; the item list shows its items.
	 */
	public static int selectedIndex = 0;

	ArrayList widgetInfos = new ArrayList();

	private WidgetItemAdapter itemAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_floating_widget_picker_activity_main);

		// Uses the same drawable name for the cover and its only item.
		WidgetInfo info = WidgetInfo.create(this, getString(R.string.text_floating), "widget_floating_default");
		info.items.add(new FloatingItem("widget_floating_default"));
		widgetInfos.add(info);
		// The static field outlives earlier pickers. Resetting it keeps it a valid index into this
		// instance's list, which has a single cover.
		selectedIndex = 0;

		ListView coverList = (ListView) findViewById(R.id.listView1);
		coverList.setAdapter(new CoverAdapter(this));
		coverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				selectedIndex = position;
				// The item adapter is refreshed so it redraws for the newly chosen cover.
				itemAdapter.notifyDataSetChanged();
			}
		});

		ListView itemList = (ListView) findViewById(R.id.listView2);
		itemAdapter = new WidgetItemAdapter(this);
		itemList.setAdapter(itemAdapter);
		itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				finishWithItem(position);
			}
		});
	}

	void finishWithItem(int position) {
		// selectedIndex must index widgetInfos and position must index that cover's items, or get
		// throws.
		WidgetInfo info = (WidgetInfo) widgetInfos.get(selectedIndex);
		Intent data = new Intent();
		data.putExtra(EXTRA_PACKAGE_NAME, info.packageName);
		data.putExtra(EXTRA_WIDGET_NAME, info.widgetName);
		// Only the drawable name of the item is returned, since the caller works with names in the
		// widget's package.
		data.putExtra(EXTRA_DRAWABLE_NAME, ((FloatingItem) info.items.get(position)).drawableName);
		data.putExtra(EXTRA_ANIMATION, info.animation);
		setResult(RESULT_OK, data);
		finish();
	}
}
