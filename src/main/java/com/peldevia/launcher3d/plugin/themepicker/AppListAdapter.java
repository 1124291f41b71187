/*
 * Adapts a list of ResolveInfo entries into rows for a list view, optionally preceded by one fixed
 * gallery row. getCount sizes the list, and getView maps each position either to that fixed row or
 * to an entry of items, loading the entry's icon and label through the shared PackageManager. The
 * showGalleryItem flag is set once in the constructor and read by both methods, so they always
 * agree on the one-row offset.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
    protected Context context;
    protected PackageManager packageManager;
    /**
     * Raw list: getView casts each element it shows to ResolveInfo, so an element of any other
     * type throws ClassCastException when its row is drawn.
     */
    protected List items;
    protected boolean showGalleryItem;

    public AppListAdapter(Context context, List items,
            PackageManager packageManager, boolean showGalleryItem) {
        this.context = context;
        this.packageManager = packageManager;
        this.items = items;
        this.showGalleryItem = showGalleryItem;
    }

    @Override
    public int getCount() {
        // With the gallery row on, three apps give a count of four.
        return showGalleryItem ? items.size() + 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = convertView;
        if (itemView == null) {
            // Inflated with attachToRoot false, so the parent supplies layout params while the
            // list view adds the row itself; a recycled convertView skips inflation.
            itemView = LayoutInflater.from(context).inflate(
                    LayoutRes.slid_menu_item, parent, false);

        }

        ImageView imageView = (ImageView) itemView
                .findViewById(ViewIds.imageView1);
        TextView textView = (TextView) itemView.findViewById(ViewIds.textView1);
        if (showGalleryItem) {
            // The first row is the gallery entry, the apps follow it
            if (position == 0) {
                imageView.setImageResource(DrawableIds.ic_launcher_wallpaper);
                textView.setText(StringRes.theme_picker_theme_picker_gallery_apps);
            } else {
                // Positions shift down by one: with three apps, position 2 shows items.get(1).
                ResolveInfo info = (ResolveInfo) items.get(position - 1);
                imageView.setImageDrawable(info.loadIcon(packageManager));
                textView.setText(info.loadLabel(packageManager));
            }
        } else {
            ResolveInfo info = (ResolveInfo) items.get(position);
            imageView.setImageDrawable(info.loadIcon(packageManager));
            textView.setText(info.loadLabel(packageManager));
        }

        return itemView;
    }
}
