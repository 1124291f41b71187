/*
 * Shows an About screen as a tab host kept in step with a view pager, holding one "translations"
 * tab backed by SettingsTabFragment. launch starts it from any context. onCreate points the engine
 * state at this activity, builds the pager adapter over the tab host and restores the tab tag that
 * onSaveInstanceState stored under "tab". Destroying the activity calls System.exit, which ends
 * the process.
 */
package com.peldevia.launcher3d.preference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.preference.widget.SettingsTabFragment;
import com.peldevia.launcher3d.utils.MathUtils;

public class AboutActivity extends FragmentActivity {

    TabHost tabHost;
    ViewPager pager;
    FragmentTabAdapter pagerAdapter;

    /**
     * Any exception thrown while starting is caught and dropped, so a failed launch gives the
     * caller no sign.
     */
    public static void launch(Context context){
        try{
            Intent intent = new Intent();
            intent.setClass(EngineState.getContext(), AboutActivity.class);
            context.startActivity(intent);
        }catch (Exception e){
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // About runs in a process of its own, which ends with it: the engine's context is this one.
        EngineState.init(this, "AboutActivity");

        setContentView(R.layout.fragment_tabs_pager);

        tabHost = (TabHost)findViewById(android.R.id.tabhost);
        // setup must run before the adapter adds tabs to a TabHost found by id.
        tabHost.setup();

        pager = (ViewPager)findViewById(R.id.pager);

        pagerAdapter = new FragmentTabAdapter(this, tabHost, pager);

        pagerAdapter.addTab(tabHost.newTabSpec("translations").setIndicator(MathUtils.getString(R.string.text_translations)),
                SettingsTabFragment.class, null);

        // On a first start there is no saved tag, so the first tab added stays current.
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }

    @Override
    public void onDestroy(){
        try{
            // exit does not return normally, so super.onDestroy is reached only if exit throws and
            // the catch swallows it.
            System.exit(0);
        }catch (Exception e){
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab", tabHost.getCurrentTabTag());
    }

}
