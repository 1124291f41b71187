package com.peldevia.launcher3d.plugin.themepicker.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.plugin.themepicker.PluginLoader;
import com.peldevia.launcher3d.plugin.themepicker.ViewIds;
import com.peldevia.launcher3d.theme.inside.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/** The theme picker lists the system theme and the plugins; the one chosen is applied. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ThemePickerActivityTest {

    /** Installs an app whose activity answers the themes action, as a theme plugin does. */
    public static void installThemePlugin(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".Theme");
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.addIntentFilterForActivity(component, new IntentFilter(PluginLoader.ACTION_THEMES));
    }

    /** Lets the loader's background work finish and its results reach the main thread (at most 3 s). */
    public static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsSystemAndPluginThemesAndAppliesTheChosenOne() throws Exception {
        installThemePlugin("com.example.theme.blue", "Blue");
        Home home = StartHome.start(1).get();
        // The preferences menu's theme entry, the last, starts the picker for its result.
        StartHome.tapMenuEntry(13);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ThemePickerActivity.class.getName(), started.intent.getComponent().getClassName());
        final ThemePickerActivity picker = Robolectric.buildActivity(ThemePickerActivity.class, started.intent).setup().get();
        final ViewPager pager = (ViewPager) picker.findViewById(ViewIds.pager);
        final ListView menu = (ListView) picker.findViewById(ViewIds.menu_listview);
        settle(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, menu.getAdapter().getCount());

        // Menu row 1 moves the pager to the plugin's page; OK returns its package.
        menu.performItemClick(null, 1, 1);
        assertEquals(1, pager.getCurrentItem());
        // The page's download icon, tapped where no app opens store links, must not crash the picker.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int tapped = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View download = pager.getChildAt(i).findViewById(ViewIds.imageView2); // gone on the system page
            if (download.getVisibility() == View.VISIBLE && download.performClick()) tapped++;
        }
        assertEquals(1, tapped);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The OK bar follows the pager (the pages hold views of the same id).
        ViewGroup content = (ViewGroup) pager.getParent();
        View ok = content.getChildAt(content.indexOfChild(pager) + 1);
        assertEquals(ViewIds.linearLayout1, ok.getId());
        ok.performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("com.example.theme.blue", shadow.getResultIntent().getStringExtra(ThemePickerActivity.EXTRA_PACKAGE_NAME));

        // Back in the launcher, every element is taken from the chosen theme.
        shadowOf(home).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        StartHome.drawFrame();
        assertEquals("com.example.theme.blue", ThemeManager.mix.folder.getPackageName());
        assertEquals("com.example.theme.blue", ThemeManager.mix.lasso.getPackageName());
    }
}
