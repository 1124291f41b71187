/*
 * Feeds a grid of wallpaper previews. The first headerCount positions are blank spacer views, and
 * the rest map in order to wallpaper resource ids, whose images the fragment's imageLoader puts
 * into recycled image views. Tapping a preview opens that wallpaper's stream through the fragment
 * and passes it to WallpaperManager. setHeaderCount does not refresh the grid, and getCount stays
 * 0 while headerCount is 0, so the header count must be set before setWallpaperIds triggers the
 * refresh.
 */
package com.peldevia.launcher3d.plugin.themepicker.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peldevia.launcher3d.plugin.themepicker.Logger;
import com.peldevia.launcher3d.plugin.themepicker.utils.RecyclingImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

class WallpaperGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	
	final WallpaperPreviewFragment picker;
	private int[] wallpaperIds;
	private AbsListView.LayoutParams itemLayoutParams;
	private int itemHeight = 0;
	private int headerCount = 0;
	private int actionBarHeight = 0;
	
	private final Context context;
	
	public WallpaperGridAdapter(WallpaperPreviewFragment picker, Context context) {
		this.picker = picker;
		this.context = context;
		
		this.itemLayoutParams = new AbsListView.LayoutParams(-1, -1);
		// 100 dp converted to pixels for the screen density; on a density of 2.0 this gives 200
		// px, the height of every header spacer.
		actionBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
		Logger.log("mActionBarHeight:"+ actionBarHeight);
	}
	
	@Override
	public int getCount() {
		if (getHeaderCount() == 0)
			return 0;
		// Headers come first: with 2 headers and 10 ids the count is 12, and position 2 maps to
		// wallpaperIds[0].
		return wallpaperIds != null ? wallpaperIds.length + headerCount : 0;
	}

	@Override
	public Object getItem(int i) {
		// Header positions return null, and onItemClick relies on that to ignore taps on spacers.
		return (i < headerCount) ? null : wallpaperIds[i - headerCount];
	}

	@Override
	public long getItemId(int i) {
		// A wallpaper position's id is its index in wallpaperIds, while all headers share id 0.
		return (i < headerCount) ? 0 : i - headerCount;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (i < headerCount) {
			// header rows are empty spacers as tall as the action bar
			if (view == null) {
				view = new View(context);
			}
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, actionBarHeight);
			view.setLayoutParams(layoutParams);
		} else {
			ImageView imageView;
			if (view == null) {
				imageView = new RecyclingImageView(context);
				view = imageView;
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setLayoutParams(this.itemLayoutParams);
			} else {
				imageView = (ImageView) view;
			}

			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			// A recycled view may still carry params from before the last setItemHeight, so it is
			// switched to the current shared params to keep all cells the same size.
			if (layoutParams.height != this.itemHeight) {
				imageView.setLayoutParams(this.itemLayoutParams);
			}
			Integer resId = (Integer) getItem(i);
			picker.imageLoader.loadImage(resId, imageView);
		}
		return view;
	}
	
	public int getViewTypeCount() {
		return 2;
	}
	
	public int getItemViewType(int position) {
		// Headers get type 1 and images type 0, so a spacer View is never recycled into the
		// ImageView cast in getView.
		return position < headerCount ? 1 : 0;
	}

	public void setItemHeight(int i) {
		if (i == this.itemHeight)
			return;
		this.itemHeight = i;
		// The new params take their height from the fragment's previewHeight, while itemHeight
		// only decides whether anything changed.
		this.itemLayoutParams = new AbsListView.LayoutParams(-1, picker.previewHeight);
		notifyDataSetChanged();
	}
	
	public void setWallpaperIds(List wallpaperIds2) {
		// Every element is cast to Integer and unboxed into a primitive array, so a non-Integer
		// element throws ClassCastException.
		int size = wallpaperIds2.size();
		int[] arr_n = new int[size];
		int n = 0;
		while (n < size) {
			arr_n[n] = (Integer) wallpaperIds2.get(n);
			++n;
		}
		this.wallpaperIds = arr_n;
		notifyDataSetChanged();
	}
	
	public void setHeaderCount(int headerCount) {
		this.headerCount = headerCount;
	}
	
	public int getHeaderCount() {
		return this.headerCount;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Integer resId = (Integer) getItem(position);
		// Header cells have no wallpaper.
		if (resId == null) {
			return;
		}
		applyWallpaper(resId.intValue());
	}
	
	private void applyWallpaper(int resId) {
		WallpaperManager wpm = WallpaperManager.getInstance(picker.getActivity());
		InputStream in = null;
		// Any failure while opening or setting the stream is only printed, and the finally block
		// closes the stream whenever it was opened.
		try {
			in = picker.openPreviewStream(resId);
			wpm.setStream(in);
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
