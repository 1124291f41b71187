/*
 * Drives the launcher's preferences menu through StartHome. Entry 9 starts the advanced preference
 * activity, where one tap on the memory checkbox must flip the stored setting and the box
 * together. Entry 8 shows the about page: its version row shows the version text, and its detail
 * row starts AboutActivity, which is declared to run in a separate process. That activity is then
 * built with the engine context cleared, and its starting tab and its single pager page are
 * checked.
 */
package com.peldevia.launcher3d.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.CheckBoxPreference;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.ui.widget.ActionItem;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;
import com.peldevia.launcher3d.preference.settings.SettingsPagesTest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/** The advanced settings and the about tab host, opened from the settings menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AdvancedAndAboutTest {

    @Test
    public void advancedSettingsKeepMemoryChoiceAndAboutShowsItsTab() throws Exception {
        StartHome.start(1);
        StartHome.tapMenuEntry(9);
        // The menu holds 14 action items, so the entries 8 and 9 used here are in range.
        assertEquals(14, StartHome.findAll(ManagerRegistry.preferenceManager.getPreferences(), ActionItem.class).size());
        Intent advanced = shadowOf(Home.getInstance()).getNextStartedActivity();
        assertEquals(SettingAdvancedPerferenceActivity.class.getName(), advanced.getComponent().getClassName());

        SettingAdvancedPerferenceActivity settings = Robolectric.buildActivity(SettingAdvancedPerferenceActivity.class, advanced).setup().get();
        CheckBoxPreference memory = (CheckBoxPreference) settings.findPreference("memory_pemanent");
        // The stored value is read first instead of assuming a default, so the test holds whatever
        // earlier tests left in the settings.
        boolean before = SettingsStore.isMemoryPermanent();
        assertEquals(before, memory.isChecked());
        // The preference screen is passed as the parent, as the framework does when a row is
        // tapped.
        memory.performClick(settings.getPreferenceScreen()); // a tap on the row
        assertEquals(!before, SettingsStore.isMemoryPermanent());
        assertEquals(!before, memory.isChecked());

        // About page (entry 8), by real taps: its version row names the installed version, and its
        // version-detail row opens the about tab host, in a process of its own.
        StartHome.drawFor(400); // the menu has closed
        StartHome.tapMenuEntry(8);
        ArrayList<ActionItem> about = StartHome.findAll(ManagerRegistry.preferenceManager.getToolbarPreview(), ActionItem.class);
        // The label comes from the row's private titleText field; index 1 is the version row and
        // index 0 the detail row.
        assertEquals("Version 1.0", ((TextLabel) ReflectionHelpers.getField(about.get(1), "titleText")).getText());
        SettingsPagesTest.tapRow(about.get(0));
        Intent aboutIntent = shadowOf(Home.getInstance()).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), aboutIntent.getComponent().getClassName());
        ActivityInfo aboutInfo = settings.getPackageManager().getActivityInfo(aboutIntent.getComponent(), 0);
        // Different process names show that the about activity is declared with a process of its
        // own.
        assertNotEquals(settings.getApplicationInfo().processName, aboutInfo.processName);
        // Never destroyed here: its onDestroy ends its process, here the test's. As a new process it
        // starts with no engine context.
        ReflectionHelpers.setStaticField(EngineState.class, "context", null);
        // setup runs create, start and resume; the activity is never driven to destroy.
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
        assertEquals("translations", ((TabHost) host.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        ViewPager pager = (ViewPager) host.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        // Idling runs posted work so the pager's page views exist before the text search.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ArrayList<View> shown = new ArrayList<View>();
        // Exactly one view must show the translations string, so the page's content is built once.
        pager.findViewsWithText(shown, host.getString(R.string.about_translations), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
