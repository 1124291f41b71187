/*
 * Drives the action selector activity under Robolectric and reads its results through the
 * activity's shadow. One helper builds the activity from a base intent that carries a slot and
 * asks for an icon. Another switches the tab host to a named tab and returns that tab's list. The
 * test clicks the first row of the system tab, then of the apps tab. It checks that the slot comes
 * back with the picked action's type, value, name and icon, or with its component.
 */
package com.peldevia.launcher3d.activity.actionselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;

import com.peldevia.launcher3d.StartHome;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/** The action selector lists the actions by tab and returns the picked one's extras. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ActionSelectorTest {

    /**
     * The slot extra (3) is expected back unchanged in the result. EXTRA_REQUEST_ICON asks for the
     * picked item's icon, which is checked below as a bitmap 60 pixels wide. setup() takes the
     * activity through create, start and resume.
     */
    static ActionSelector open() {
        Intent base = new Intent().putExtra("slot", 3);
        Intent intent = new Intent().putExtra(Intent.EXTRA_INTENT, base).putExtra(ActionSelector.EXTRA_REQUEST_ICON, true);
        return Robolectric.buildActivity(ActionSelector.class, intent).setup().get();
    }

    /**
     * Setting the tab by tag makes that tab's content the tab host's current view. The cast
     * assumes each tab's content is a ListView.
     */
    static ListView tab(ActionSelector selector, String tag) {
        TabHost tabs = (TabHost) selector.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(tag);
        return (ListView) tabs.getCurrentView();
    }

    @Test
    public void returnsThePickedSystemActionAndApp() throws Exception {
        StartHome.start(1); // the selector is opened from the running launcher
        ActionSelector selector = open();
        ListView system = tab(selector, "system");
        assertTrue(system.getAdapter().getCount() > 0);
        // The row's map is read before the click so that the result can be compared with its
        // "action" and "appName" values.
        Map row = (Map) system.getAdapter().getItem(0);
        system.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(selector);
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(3, result.getIntExtra("slot", 0));
        // action_type 1 marks a system action; a pick from the apps tab below is expected to give
        // 0.
        assertEquals(1, result.getIntExtra("action_type", -1));
        assertEquals(row.get("action"), result.getIntExtra("action", -1));
        assertEquals(String.valueOf(row.get("appName")), result.getStringExtra("action_name"));
        assertEquals(60, ((Bitmap) result.getParcelableExtra("action_icon")).getWidth());

        // The apps tab fills from a worker thread with the launchable apps; a pick returns its component.
        selector = open();
        ListView apps = tab(selector, "apps");
        // The looper is paused, so the main looper is idled on each round to run whatever the
        // worker thread posted. The test waits at most 300 rounds of 10 ms, about three seconds,
        // and fails if the list is still empty.
        for (int i = 0; i < 300 && apps.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // At least the StartHome.APPS count is required, not exactly that count.
        assertTrue(apps.getAdapter().getCount() >= StartHome.APPS.length);
        apps.performItemClick(null, 0, 0);
        result = shadowOf(selector).getResultIntent();
        assertEquals(0, result.getIntExtra("action_type", -1));
        assertNotNull(result.getComponent());
        assertEquals(((Map) apps.getAdapter().getItem(0)).get("packageName"), result.getComponent().getPackageName());
    }
}
