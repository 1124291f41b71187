/*
 * Adapter for a preview fragment's icon grid. A set number of blank header cells comes first, then
 * one image cell per icon, given either as resource ids or as names. Positions below the header
 * count map to no item, and each icon's index is its position minus that count. Icon cells are
 * loaded through the host fragment's image preloader, and tapping one passes its bitmap to the
 * hosting activity.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peldevia.launcher3d.plugin.themepicker.theme.ThemePickerActivity;
import com.peldevia.launcher3d.plugin.themepicker.utils.RecyclingImageView;

import java.util.List;

class IconGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final ThemePreviewFragment host;
	private AbsListView.LayoutParams itemLayoutParams;
	private final Context context;
	private String[] iconNames;
	private int[] iconIds;
	private int itemHeight = 0;
	private int headerCount = 0;
	private int actionBarHeight = 0;

	public IconGridAdapter(ThemePreviewFragment host, Context ctx) {
		super();
		this.host = host;
		context = ctx;
		itemLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			// Header cells are 100dp tall, converted to pixels for the current display; at a
			// density of 3 this is 300 px.
			actionBarHeight =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
			Logger.log("mActionBarHeight:" + actionBarHeight);
	}

	@Override
	public int getCount() {
		// Nothing is shown until a header count is set and icons exist. With 2 headers and 10 ids
		// the count is 12. Ids take priority over names.
		if(this.getHeaderCount()!= 0 && (iconIds != null || iconNames != null)){
			if(iconIds != null){
				return iconIds.length + headerCount;
			}
			else if(iconNames != null){
				return iconNames.length + headerCount;
			}
			else
				return 0;
		}
		else return 0;
	}

	@Override
	public Object getItem(int position) {
		if(position < headerCount) 
			return null;
		else{
			if(iconIds != null){
				// Icon ids are returned boxed as Integer values.
				return iconIds[position - headerCount];
			}
			else if(iconNames != null){
				return iconNames[position - headerCount];
			}
			else return null;
		}
	}

	@Override
	public long getItemId(int position) {
		if(position < headerCount) 
			return 0;
		else
			return position - headerCount;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	public int getViewTypeCount(){
		// Two view types keep recycled header spacers apart from image cells: type 1 is a header
		// and type 0 is an icon.
		return 2;
	}
	
	public int getItemViewType(int position){
		if(position < headerCount)
			return 1;
		else {
			return 0;
		}
			
	}

	public void setIconIds(List iconIds) {
		// The list is copied into a plain int array; every element must be an Integer or the cast
		// throws.
		int[] ids= new int[iconIds.size()];
		for(int i = 0; i < ids.length; i++){
			ids[i] = (Integer) iconIds.get(i);
		}
		this.iconIds = ids;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(position < this.headerCount){
			if(convertView == null){
				// A plain empty view serves as a spacer with the header's height.
				convertView = new View(context);
			}
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, actionBarHeight));
			return convertView;
		}
		else{
			ImageView imgView;
			if (convertView == null) { // if it's not recycled, initialize some
				// attributes
				imgView = new RecyclingImageView(context);
				convertView = imgView;
				imgView.setLayoutParams(itemLayoutParams);
			} else {
				imgView = (ImageView) convertView;
			}

			// A recycled cell that still has an older height gets the current shared layout
			// params.
			if (imgView.getLayoutParams().height != itemHeight) {
				imgView.setLayoutParams(itemLayoutParams);
			}

			if(iconIds != null){
				// Ids are preferred, and names are used only when no id array has been set.
				host.imagePreloader.load(iconIds[position - headerCount], imgView);
			}
			else {
				host.imagePreloader.load(iconNames[position - headerCount], imgView);
			}

			return convertView;
		}
	}

	public void setItemHeight(int height) {
		// An unchanged height returns early, so the grid is not refreshed for nothing.
		if (height == itemHeight) {
			return;
		}
		itemHeight = height;
		itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,  itemHeight);
		notifyDataSetChanged();
	}

	public void setHeaderCount(int count) {
		this.headerCount = count;
	}

	public int getHeaderCount(){
		return this.headerCount;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (position < headerCount) {
			return;
		}
		ImageView imgView = (ImageView) v;
		Drawable drawableToSave = imgView.getDrawable();
		// For a transition drawable, its second layer is taken as the image to save.
		if (drawableToSave instanceof TransitionDrawable) {
			drawableToSave = ((TransitionDrawable) drawableToSave).getDrawable(1);
		}
		if (drawableToSave instanceof BitmapDrawable) {
			Bitmap bitmap1 = ((BitmapDrawable) drawableToSave).getBitmap();
			if (bitmap1 != null) {
				// Only hosts other than ThemePickerActivity receive the bitmap, and those hosts
				// are cast to IconPickerActivity.
				if( !(host.getActivity() instanceof ThemePickerActivity)){
					((IconPickerActivity) host.getActivity()).applyBitmap(bitmap1);
				} 
			}
		}
	}
}
