/*
 * Renders each theme element as a dialog row showing its name and a preview image. Previews are
 * built lazily the first time a row is shown, using the preview builder matched to the element's
 * type code, and are cached in the info so later redraws reuse them. An element whose preview
 * cannot be built is dropped from the list and the adapter refreshes. The dialog reads its items
 * from this same list, so a dropped element also disappears from the picker's choices.
 */
package com.peldevia.launcher3d.plugin.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.theme.inside.mix.ThemeActionManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeAppMutilChoiceManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeArrangeManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeClockManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeContactManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeDesktopEffectManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeFolderManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeIconMenuManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeLassoManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemePageManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeShellOtherManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeSmartButtonManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeUnreadCountManager;
import com.peldevia.launcher3d.theme.inside.mix.ThemeWidgetResizeManager;

import java.util.ArrayList;

public class ThemeElementAdapter extends ArrayAdapter {
	/**
	 * This is the same list object given to the superclass, so removals here also change what
	 * getItem returns to the click listener.
	 */
	private final ArrayList elements;
	private final Context context;
	int selectedPosition = 0;
	
	public ThemeElementAdapter(Context context, int textViewResourceId, ArrayList elements) {
		super(context, textViewResourceId,elements);
		this.elements  = elements;
		this.context = context;
	}

	@Override
	public int getCount() {
		return elements.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A new row is inflated only when there is no recycled view to reuse.
		if(rowView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.theme_element_item, null);
		}
		
		// Binding is skipped when the position lies beyond the current list size, which can happen
		// once entries have been removed.
		if(position <getCount()){
			ThemeElementInfo info = (ThemeElementInfo) elements.get(position);
			if(info !=null){
				TextView tv = (TextView) rowView.findViewById(R.id.title);
				TextView tv_count = (TextView) rowView.findViewById(R.id.count);
				ImageView picture = (ImageView) rowView.findViewById(R.id.image);
				
				tv.setText(info.name);
				// Theme elements never use the count label, so it is hidden on every bind.
				tv_count.setVisibility(View.GONE);
				// The preview is built only once; a bitmap cached by an earlier call skips the
				// whole type switch.
				if(info.preview == null){
					// Each type code selects the manager whose preview builder receives the theme
					// package's context. Codes that match no case leave the preview null.
					switch (info.type) {
					case 257:
						info.preview = ThemePageManager.createPreviewBitmap(context, info.context, false);
						break;
					case 2049:
						info.preview = ThemeIconMenuManager.createPreviewBitmap(context, info.context, false);
						break;
					case 16:
						info.preview = ThemeContactManager.createPreviewBitmap(context, info.context, false);
						break;
					case 32769:
						info.preview = ThemeUnreadCountManager.createPreviewBitmap(context, info.context, false);
						break;
					case 4:
						info.preview = ThemeClockManager.createPreviewBitmap(context, info.context, false);
						break;
					case 4097:
						info.preview = ThemeWidgetResizeManager.createPreviewBitmap(context, info.context, false);
						break;
					case 8:
						info.preview = ThemeFolderManager.createPreviewBitmap(context, info.context, false);
						break;
					case 33:
						info.preview = ThemeShellOtherManager.createPreviewBitmap(context, info.context, false);
						break;
					case 513:
						// This builder is called without the boolean flag that the other builders
						// receive.
						info.preview = ThemeDesktopEffectManager.createPreviewBitmap(context, info.context);
						break;
					case 131073:
						info.preview = ThemeAppMutilChoiceManager.createPreviewBitmap(context, info.context, false);
						break;
					case 8193:
						info.preview = ThemeLassoManager.createPreviewBitmap(context, info.context, false);
						break;
					case 524289:
						info.preview = ThemeActionManager.createPreviewBitmap(context, info.context, false);
						break;
					case 1025:
						info.preview = ThemeSmartButtonManager.createPreviewBitmap(context, info.context, false);
						break;
					case 16385:
						info.preview = ThemeArrangeManager.createPreviewBitmap(context, info.context, false);
						break;
					default:
						break;
					}
					
					// A theme that yields no preview is removed from the list and the view is
					// refreshed, so it is no longer offered as a choice.
					if (info.preview == null) {
						elements.remove(position);
						notifyDataSetChanged();
					}
				}
				picture.setImageBitmap(info.preview);
			}
		}
		
		return rowView;
	}
}
