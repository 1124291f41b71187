/*
 * Builds a theme browser whose views are filled only after the plugins are found. setupContentView
 * inflates the sliding-menu layout into the static menuLayout and hands this activity to
 * PluginLoader.register. PluginLoader later calls showApps with the plugin list. showApps feeds
 * that one list to both the pager adapter and the menu adapter, so a menu row and a page share an
 * index. The indicator follows the pager. Until showApps runs, the view fields stay null.
 * Subclasses change what is shown by overriding the two create methods. applyBitmap sets the
 * result and ends the activity.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldevia.launcher3d.plugin.themepicker.indicator.TitlePageIndicator;
import com.peldevia.launcher3d.plugin.themepicker.theme.ThemeMenuAdapter;
import com.peldevia.launcher3d.plugin.themepicker.theme.ThemePagerAdapter;

import java.util.List;

/**
 * Pages through the installed theme plugins with a side menu, and returns the icon tapped in a
 * plugin's grid as a Bitmap under EXTRA_ICON. ThemePickerActivity builds on it to pick a whole
 * theme instead.
 */
public class IconPickerActivity extends FragmentActivity implements OnMenuChangeListener, AppsLoadListener,
        AdapterView.OnItemClickListener {

    public static final String EXTRA_ICON = "icon";

    /**
     * Static so the system page can toggle the menu without a reference to the activity.
     */
    public static SildingMenuLayout menuLayout;

    protected ViewPager viewPager;
    protected ListView menuListView;
    protected AppListAdapter menuAdapter;
    protected TitlePageIndicator pageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still holds this activity's layout. A newer
        // instance may already have put its own layout there through setupContentView.
        if (menuLayout != null && menuLayout.getContext() == this) {
            menuLayout = null;
        }
        super.onDestroy();
    }

    protected void setupContentView() {
        menuLayout = (SildingMenuLayout) getLayoutInflater().inflate(LayoutRes.activity_theme_picker_with_sliding_menu_ok, null);
        setContentView(menuLayout);
        // The views looked up in showApps come from menuLayout, so setContentView must run before
        // the loader is started.
        PluginLoader.register(this, this);
    }

    @Override
    public void showApps(List resolveInfos) {
        viewPager = (ViewPager) findViewById(ViewIds.pager);
        viewPager.setAdapter(createPagerAdapter(resolveInfos));

        menuListView = (ListView) findViewById(ViewIds.menu_listview);
        menuAdapter = createMenuAdapter(resolveInfos);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(this);

        pageIndicator = (TitlePageIndicator) findViewById(ViewIds.indicator);
        pageIndicator.setViewPager(viewPager);
        findViewById(ViewIds.imageView1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // menuLayout is read when the click happens, so the button acts on whichever
                // layout the static field holds at that moment.
                menuLayout.toggleMenu();
            }
        });
    }

    /**
     * Page 0 is the system theme, page n the plugin n - 1.
     */
    protected PagerAdapter createPagerAdapter(List resolveInfos) {
        return new ThemePagerAdapter(getSupportFragmentManager(), resolveInfos, this);
    }

    /**
     * Menu row n is page n.
     */
    protected AppListAdapter createMenuAdapter(List resolveInfos) {
        return new ThemeMenuAdapter(this, resolveInfos, getPackageManager(), true);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        viewPager.setCurrentItem(position);
        // toggleMenu flips the menu's state after the page change.
        menuLayout.toggleMenu();
    }

    @Override
    public void onMenuChanged() {
        menuLayout.toggleMenu();
    }

    public void applyBitmap(Bitmap bitmap) {
        Intent data = new Intent();
        // The caller reads the Bitmap under EXTRA_ICON from the result Intent once this activity
        // finishes with RESULT_OK.
        data.putExtra(EXTRA_ICON, bitmap);
        setResult(RESULT_OK, data);
        finish();
    }
}
