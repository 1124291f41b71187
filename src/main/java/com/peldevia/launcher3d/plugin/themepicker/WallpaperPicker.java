/*
 * Supplies a support-library FragmentStatePagerAdapter with one gallery page followed by one
 * preview page for each ResolveInfo in the list given to the constructor. The pager calls getCount
 * to learn how many pages there are, then calls getItem and getPageTitle for each position. A
 * position p above zero maps to list entry p - 1 in both methods, so they must keep the same
 * offset. With a null list there is a single gallery page, and neither getItem(0) nor
 * getPageTitle(0) reads the list.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldevia.launcher3d.plugin.themepicker.wallpaper.WallpaperPreviewFragment;

import java.util.List;

public class WallpaperPicker extends android.support.v4.app.FragmentStatePagerAdapter {

    /**
     * This is the caller's own list, not a copy, so later changes to it show up in getCount,
     * getItem and getPageTitle.
     */
    private List<ResolveInfo> resolveInfos;
    private Context context;
    private PackageManager packageManager;

    public WallpaperPicker(android.support.v4.app.FragmentManager fm, List<ResolveInfo> resolveinfos, Context context) {
        super(fm);
        this.context = context;
        // The package manager is fetched once here and reused by getPageTitle for loadLabel. A
        // null context throws a NullPointerException at this line.
        packageManager = context.getPackageManager();
        this.resolveInfos = resolveinfos;
    }

    // Page 0 is the gallery; every further page previews one of the listed apps.
    @Override
    public Fragment getItem(int page) {

        Fragment fragment = null;
        if (page == 0) {
            fragment = new ThemeGalleryFragment();
        } else {
            fragment = new WallpaperPreviewFragment();
            Bundle args = new Bundle();
            // Page 3, for example, receives PageIndex 2 and resolveInfos entry 2. ResolveInfo is
            // Parcelable, which lets it travel in the argument Bundle.
            args.putInt("PageIndex", page - 1);
            args.putParcelable("resolveInfo", resolveInfos.get(page - 1));
            fragment.setArguments(args);
        }
        return fragment;
    }

    // Page count: the gallery page plus one page per app.
    @Override
    public int getCount() {
        return resolveInfos != null ? resolveInfos.size() + 1 : 1;
    }

    // Page title: the app label shortened to its first words.
    @Override
    public CharSequence getPageTitle(int page) {
        if (page != 0) {
            CharSequence name = (resolveInfos.get(page - 1)).loadLabel(this.packageManager);
            String title = "";
            // The split is on a single space, so two spaces in a row produce an empty word, and
            // that empty word still adds one space to the title.
            String[] words = name.toString().split("\\ ");
            for (int count = 0; count < words.length; count++) {
                // Words are appended only while the title is shorter than 10 characters; later
                // words are skipped, although the loop still runs to the end. For example, "Super
                // Live Wallpaper Pro" becomes "Super " (6 characters), then "Super Live " (11),
                // and nothing further is added.
                if (title.length() < 10) {
                    title = title + words[count] + " ";
                }

            }
            // A title longer than 11 characters is cut to 10. "Photographers Choice" first becomes
            // "Photographers " (14 characters) and is returned as "Photograph". "Super Live " has
            // exactly 11 characters, so it is returned whole, trailing space included.
            if (title.length() > 11) {
                title = title.substring(0, 10);
            }
            return title;
        }
        // Page 0's title is the string whose resource id is
        // StringRes.theme_picker_theme_picker_gallery_apps, looked up through the stored context.
        return context.getString(StringRes.theme_picker_theme_picker_gallery_apps);

    }
}
