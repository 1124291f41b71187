/*
 * Hosts the theme picker: a sliding menu layout holding a ViewPager of themes, a title indicator
 * and a menu list. The app list arrives through showApps, which drops this app's own entry first.
 * It then wires the pager, menu and indicator over that same list, so page n and menu row n refer
 * to the same theme. Confirming finishes the activity with the chosen theme's package name as its
 * result.
 */
package com.peldevia.launcher3d.plugin.themepicker.theme;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldevia.launcher3d.plugin.themepicker.AppsLoadListener;
import com.peldevia.launcher3d.plugin.themepicker.IconPickerActivity;
import com.peldevia.launcher3d.plugin.themepicker.LayoutRes;
import com.peldevia.launcher3d.plugin.themepicker.PluginLoader;
import com.peldevia.launcher3d.plugin.themepicker.SildingMenuLayout;
import com.peldevia.launcher3d.plugin.themepicker.ViewIds;
import com.peldevia.launcher3d.plugin.themepicker.indicator.TitlePageIndicator;

import java.util.Iterator;
import java.util.List;

public class ThemePickerActivity extends IconPickerActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AppsLoadListener {

    /**
     * Key of the result extra that holds the chosen package name.
     */
    public static String EXTRA_PACKAGE_NAME = "selected_package_name";

    private List resolveInfos;

    @Override
    protected void setupContentView() {
        menuLayout = (SildingMenuLayout) getLayoutInflater().inflate(LayoutRes.activity_theme_picker_with_sliding_menu_ok, null);
        setContentView(menuLayout);
        // Passes the activity itself as the AppsLoadListener whose showApps receives the list.
        PluginLoader.register(this, this);
    }

    @Override
    public void showApps(List resolveInfos) {
        // Must run before the adapters are built, since both of them index into this list.
        removeOwnPackage(resolveInfos);
        this.resolveInfos = resolveInfos;
        ThemePagerAdapter pagerAdapter = new ThemePagerAdapter(getSupportFragmentManager(), resolveInfos, this);
        viewPager = (ViewPager) findViewById(ViewIds.pager);
        viewPager.setAdapter(pagerAdapter);

        menuListView = (ListView) findViewById(ViewIds.menu_listview);
        menuAdapter = new ThemeMenuAdapter(this, resolveInfos, getPackageManager(), true);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(this);

        pageIndicator = (TitlePageIndicator) findViewById(ViewIds.indicator);
        pageIndicator.setViewPager(viewPager);
        findViewById(ViewIds.imageView1).setOnClickListener(this);
        menuLayout.findViewById(ViewIds.linearLayout1).setOnClickListener(this);
    }

    private void removeOwnPackage(List resolveInfos) {
        Iterator it = resolveInfos.iterator();
        while (it.hasNext()) {
            ResolveInfo ri = (ResolveInfo) it.next();
            // Only the first entry from this app's package is removed. The break ends iteration
            // right after the list changes, since the iterator would fail on its next call.
            if (ri.activityInfo.packageName.equals(getPackageName())) {
                resolveInfos.remove(ri);
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Menu row positions equal page positions, including the system entry at 0.
        viewPager.setCurrentItem(position);
        menuLayout.toggleMenu();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.imageView1) {
            menuLayout.toggleMenu();
        } else if (view.getId() == ViewIds.linearLayout1) {
            int current = viewPager.getCurrentItem();
            if (current == 0) {
                // Page 0, the system theme, returns an empty package name.
                finishWithPackage("");
            } else {
                // Page n maps to resolveInfos[n - 1], the same mapping ThemePagerAdapter uses.
                finishWithPackage(((ResolveInfo) resolveInfos.get(current - 1)).activityInfo.packageName);
            }
        }
    }

    public void finishWithPackage(String packageName) {
        Intent i = new Intent();
        Bundle extra = new Bundle();
        extra.putString(EXTRA_PACKAGE_NAME, packageName);
        i.putExtras(extra);
        setResult(RESULT_OK, i);
        finish();
    }
}
