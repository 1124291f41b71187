/*
 * Supplies one cover image for each WidgetInfo in the picker's widgetInfos list. Each cover is an
 * inflated list item whose image is set from that widget's bitmap. getItem and getItemId are
 * placeholders, so only the count and the views matter.
 */
package com.peldevia.launcher3d.plugin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peldevia.launcher3d.R;

class CoverAdapter extends BaseAdapter {

	final FloatingWidgetPicker picker;

	CoverAdapter(FloatingWidgetPicker floatingWidgetPicker) {
		super();
		this.picker = floatingWidgetPicker;
	}

	public int getCount() {
		return this.picker.widgetInfos.size();
	}

	public Object getItem(int n) {
		return null;
	}

	public long getItemId(int n) {
		return 0;
	}

	public View getView(int n, View view, ViewGroup viewGroup) {
		// Recycled views are reused, but getBitmap loads the bitmap from resources again on every
		// call.
		Context context = viewGroup.getContext();
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.plugin_floating_widget_picker_cover_list_item, null);
		}
		((ImageView) view.findViewById(R.id.imageView1))
				.setImageBitmap(((WidgetInfo) this.picker.widgetInfos.get(n)).getBitmap());
		return view;
	}
}
