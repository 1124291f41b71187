/*
 * Builds one tab per entry of TAGS, each holding a ListView of the items ActionDataManager
 * supplies for that tab's index. A tapped row's tab index and position go to
 * ActionDataManager.selectItem. The base intent and the icon flag are read from the launching
 * intent in onCreate, before the tabs are added, and are exposed through the two getters.
 */
package com.peldevia.launcher3d.activity.actionselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;

import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.action.ActionDataManager;

/**
 * Lets the user pick an app, a system action, a toggle or a shortcut, one tab each. The result is
 * the intent given in EXTRA_INTENT (or an empty one) filled in by ActionDataManager.selectItem.
 */
public class ActionSelector extends Activity implements TabHost.TabContentFactory {

    /** Boolean extra: put the picked item's icon into the result as "action_icon". */
    public static final String EXTRA_REQUEST_ICON = "request_icon";

    private static final String[] TAGS = {"apps", "system", "toggles", "shortcuts"};

    private ActionDataManager dataManager;
    private Intent baseIntent;
    private boolean iconRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        baseIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // A caller that passes no EXTRA_INTENT still gets a non-null base intent to fill in.
        if (baseIntent == null) {
            baseIntent = new Intent();
        }
        iconRequested = intent.getBooleanExtra(EXTRA_REQUEST_ICON, false);
        dataManager = new ActionDataManager(this);

        setContentView(R.layout.action_selector);
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        // Titles are matched to TAGS by index, so both arrays must keep the same order and length.
        int[] titles = {R.string.app_drawer, R.string.group_system_shortcuts, R.string.group_toggle, R.string.group_shortcuts};
        for (int type = 0; type < TAGS.length; type++) {
            tabHost.addTab(tabHost.newTabSpec(TAGS[type]).setIndicator(getString(titles[type])).setContent(this));
        }
    }

    @Override
    public View createTabContent(String tag) {
        // The tag is turned back into its index in TAGS, which is the type number passed to
        // getAdapter and selectItem; "apps" gives 0 and "shortcuts" gives 3.
        final int type = java.util.Arrays.asList(TAGS).indexOf(tag);
        ListView listView = new ListView(this);
        listView.setAdapter(dataManager.getAdapter(type));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                dataManager.selectItem(type, position);
            }
        });
        return listView;
    }

    public Intent getBaseIntent() {
        return baseIntent;
    }

    public boolean isIconRequested() {
        return iconRequested;
    }
}
