/*
 * Feeds a view pager with fragments, one per tab added through addTab, and links the pager to a
 * TabHost. The constructor registers the adapter as the tab listener, as the pager's adapter and
 * as the pager's page listener, so the TabHost must already be set up when it is built. Each
 * addTab appends to tabInfos and to the TabHost in the same order, which keeps tab index, list
 * index and page position equal. getItem turns a position back into a fragment.
 */
package com.peldevia.launcher3d.preference;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

/**
 * Keeps tabs and pages in step: a tab change moves the pager, and onPageSelected moves the tab to the pager's
 * position.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    private final Context context;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    /**
     * Entry i describes tab i and page i.
     */
    private final ArrayList tabInfos = new ArrayList();

    public FragmentTabAdapter(FragmentActivity activity, TabHost tabHost, ViewPager viewPager) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
        this.tabHost = tabHost;
        this.viewPager = viewPager;
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class cls, Bundle bundle){
        // TabHost.addTab rejects a spec without content; the visible page comes from the pager,
        // not from this content.
        tabSpec.setContent(new PlaceholderTabContent(this.context));
        String tag = tabSpec.getTag();
        TabInfo tabInfo = new TabInfo(tag, cls, bundle);
        this.tabInfos.add(tabInfo);
        this.tabHost.addTab(tabSpec);
        // Makes the pager re-read getCount, which grows by one for each tab.
        notifyDataSetChanged();
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return this.tabInfos.size();
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    @Override
    public Fragment getItem(int position) {
        TabInfo tabInfo = (TabInfo)this.tabInfos.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        // The fragment is built by class name with a fresh bundle holding only "index"; for
        // example, the first tab's fragment gets index 0.
        return Fragment.instantiate(this.context, tabInfo.clss.getName(), bundle);
    }

    @Override
    public void onTabChanged(String currentTabTag) {
        // Uses the tab's index rather than its tag, relying on tab order and page order matching.
        int position = this.tabHost.getCurrentTab();
        this.viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Block focus on the tab widget while switching, so the pager keeps it
        TabWidget widget = this.tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        widget.setDescendantFocusability(393216);
        // Changing the tab fires onTabChanged, which sets the pager to this same position.
        this.tabHost.setCurrentTab(position);
        // Restores the widget's earlier focus setting, so the block lasts only for the tab switch.
        widget.setDescendantFocusability(oldFocusability);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
