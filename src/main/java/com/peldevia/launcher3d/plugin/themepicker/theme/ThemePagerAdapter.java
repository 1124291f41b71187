/*
 * Supplies the theme picker's pages: page 0 is the system theme grid, and page n previews
 * resolveInfos[n - 1]. Page titles are the app labels, cut short for the page indicator.
 */
package com.peldevia.launcher3d.plugin.themepicker.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.peldevia.launcher3d.plugin.themepicker.StringRes;
import com.peldevia.launcher3d.plugin.themepicker.ThemePreviewFragment;

import java.util.List;

public class ThemePagerAdapter extends FragmentStatePagerAdapter {

    private List resolveInfos;
    private Context context;

    private PackageManager packageManager;

    public ThemePagerAdapter(FragmentManager fm, List resolveInfos, Context context) {
        super(fm);
        this.context = context;
        packageManager = context.getPackageManager();
        this.resolveInfos = resolveInfos;

    }

    @Override
    public Fragment getItem(int position) {
        Fragment preview = null;
        if (position == 0) {
            preview = new SystemThemeFragment();
        } else {
            position -= 1;// subtract system theme listing
            preview = new ThemePreviewFragment();

            // Supply index input as an argument.
            Bundle args = new Bundle();
            // PageIndex holds the list index, which is one less than the page position.
            args.putInt("PageIndex", position);
            // ResolveInfo is Parcelable, so the whole entry travels in the fragment arguments.
            args.putParcelable("resolveInfo", (Parcelable) resolveInfos.get(position));
            preview.setArguments(args);
        }
        return preview;
    }

    @Override
    public int getCount() {
        // The extra page is the system theme, so a null list still yields that one page.
        return resolveInfos != null ? resolveInfos.size() + 1 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getString(StringRes.theme_picker_system);
        }
        CharSequence title = ((ResolveInfo) resolveInfos.get(position - 1)).loadLabel(packageManager);
        // Whole words are appended, each with a trailing space, until the title reaches 10 chars,
        // and titles over 11 chars are then cut to 10. For example, "Ocean Blue Theme" stops at
        // "Ocean Blue " and keeps all 11 chars, while "Autumnal Leaves" becomes "Autumnal Leaves "
        // and is cut to "Autumnal L".
        String newTitle = "";
        String[] titles = title.toString().split(" ");
        for (int i = 0; i < titles.length; i++) {
            if (newTitle.length() < 10)
                newTitle += titles[i] + " ";
        }
        if (newTitle.length() > 11) {
            newTitle = newTitle.substring(0, 10);
        }
        return newTitle;
    }

}
