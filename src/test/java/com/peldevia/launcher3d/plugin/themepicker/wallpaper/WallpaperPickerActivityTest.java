/*
 * Registers one gallery activity for ACTION_SET_WALLPAPER and one theme plugin, starts the
 * wallpaper picker, and waits for its pager and grid to appear. It then checks that there is a
 * single page holding a single app, and that clicking that app starts the gallery's activity.
 * Plugin install and looper pumping come from the shared helpers in ThemePickerActivityTest.
 */
package com.peldevia.launcher3d.plugin.themepicker.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;

import com.peldevia.launcher3d.plugin.themepicker.ViewIds;
import com.peldevia.launcher3d.plugin.themepicker.theme.ThemePickerActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The wallpaper picker pages the gallery apps and the plugins that bring wallpapers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WallpaperPickerActivityTest {

    @Test
    public void listsGalleryAppsAndOpensTheChosenOne() throws Exception {
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.SetWallpaper");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        // A filter holding only the action is enough for the package manager to resolve
        // ACTION_SET_WALLPAPER to this activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, new IntentFilter(Intent.ACTION_SET_WALLPAPER));
        // A theme plugin without a "wallpapers" array gets no page.
        ThemePickerActivityTest.installThemePlugin("com.example.theme.blue", "Blue");

        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        final ViewPager pager = (ViewPager) picker.findViewById(ViewIds.pager);
        // Both conditions are needed, because the adapter can be set before the page that holds
        // the grid has been added to the pager.
        ThemePickerActivityTest.settle(() -> pager.getAdapter() != null && pager.findViewById(ViewIds.gridView) != null);
        // There is one page, the gallery apps, because the plugin brings no wallpapers and so gets
        // none.
        assertEquals(1, pager.getAdapter().getCount());
        AbsListView apps = (AbsListView) pager.findViewById(ViewIds.gridView);
        assertEquals(1, apps.getAdapter().getCount());
        // A null view with position 0 and id 0 goes to the grid's item listener as a tap on its
        // only app.
        apps.performItemClick(null, 0, 0);
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER, started.getAction());
        // The started intent must carry both the action and the gallery's explicit component.
        assertEquals(gallery, started.getComponent());
    }
}
