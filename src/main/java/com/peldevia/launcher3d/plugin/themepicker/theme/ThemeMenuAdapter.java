/*
 * Binds the rows of the sliding menu list, each an icon with a label, reusing the slid_menu_item
 * view when one is passed in. With showGalleryItem set, row 0 is the system theme entry and the
 * app rows shift down by one. This matches the pages of ThemePagerAdapter, so a row position is
 * also a page position.
 */
package com.peldevia.launcher3d.plugin.themepicker.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevia.launcher3d.plugin.themepicker.AppListAdapter;
import com.peldevia.launcher3d.plugin.themepicker.DrawableIds;
import com.peldevia.launcher3d.plugin.themepicker.LayoutRes;
import com.peldevia.launcher3d.plugin.themepicker.StringRes;
import com.peldevia.launcher3d.plugin.themepicker.ViewIds;

import java.util.List;

public class ThemeMenuAdapter extends AppListAdapter {

    public ThemeMenuAdapter(Context context, List items, PackageManager packageManager, boolean showGalleryItem) {
        super(context, items, packageManager, showGalleryItem);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(LayoutRes.slid_menu_item, parent, false);
        }

        ImageView imageView = (ImageView) view.findViewById(ViewIds.imageView1);
        TextView textView = (TextView) view.findViewById(ViewIds.textView1);

        if (showGalleryItem) {
            // For example, position 3 shows items[2], the same app that pager page 3 previews.
            if (position == 0) {
                imageView.setImageResource(DrawableIds.theme_preview_tsf_ico);
                textView.setText(StringRes.theme_picker_system);
            } else {
                ResolveInfo info = ((ResolveInfo) items.get(position - 1));
                // The icon and label are loaded from the PackageManager on every bind, with no
                // caching here.
                imageView.setImageDrawable(info.loadIcon(packageManager));
                textView.setText(info.loadLabel(packageManager));
            }
        } else {
            // Without the system entry, positions index items directly.
            ResolveInfo info = ((ResolveInfo) items.get(position));
            imageView.setImageDrawable(info.loadIcon(packageManager));
            textView.setText(info.loadLabel(packageManager));
        }
        return view;
    }
}
