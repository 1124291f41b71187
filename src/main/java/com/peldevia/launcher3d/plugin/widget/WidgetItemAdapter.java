/*
 * Lists the item images of the widget currently selected in the picker, which is found through the
 * static selectedIndex. Each item bitmap is decoded when its view is requested. The count is 0
 * when no widgets are loaded.
 */
package com.peldevia.launcher3d.plugin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peldevia.launcher3d.R;

class WidgetItemAdapter extends BaseAdapter {

	final FloatingWidgetPicker picker;

	WidgetItemAdapter(FloatingWidgetPicker floatingWidgetPicker){
		super();
		this.picker = floatingWidgetPicker;
	}

	public int getCount() {
		// The empty check stops get(selectedIndex) from throwing before any widgets exist.
		// Otherwise selectedIndex must be a valid index into widgetInfos.
		return this.picker.widgetInfos.size() == 0 ? 0 : ((WidgetInfo) this.picker.widgetInfos.get(FloatingWidgetPicker.selectedIndex)).items
				.size();
	}

	public Object getItem(int n) {
		return null;
	}

	public long getItemId(int n) {
		return 0;
	}

	/**
	 * Position n indexes the selected widget's items. A missing drawable yields a null bitmap,
	 * which leaves the image empty.
	 */
	public View getView(int n, View view, ViewGroup viewGroup) {
		Context context = viewGroup.getContext();
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.plugin_floating_widget_picker_content_list_item, null);
		}
		((ImageView) view.findViewById(R.id.imageView1)).setImageBitmap(((WidgetInfo) this.picker.widgetInfos
				.get(FloatingWidgetPicker.selectedIndex)).loadItemBitmap(n));
		return view;
	}
}
