/*
 * Tests the action selector activity and stored ActionItems. The helpers open a fresh selector,
 * switch to a tab, wait until its list fills, find a row by its "appName" entry and click it. They
 * return the result intent the selector finishes with. The test picks from the apps tab 0, system
 * tab 1, toggles tab 2 and shortcuts tab 3, checks the extras each result carries, and then
 * launches ActionItems built from those results.
 */
package com.peldevia.launcher3d.manager.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.widget.ListView;
import android.widget.TabHost;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.activity.actionselector.ActionSelector;
import com.peldevia.launcher3d.manager.action.toggle.ToggleManager;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The action selector lists apps, system actions, toggles and shortcuts; a stored action runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ActionsTest {

    /** The list of a tab, once filled (apps and shortcuts are read on a worker thread). */
    static ListView list(TabHost tabs, int tab) {
        tabs.setCurrentTab(tab);
        ListView list = (ListView) tabs.getCurrentView();
        // Frames are drawn until the adapter has rows; a tab that never fills fails here.
        assertTrue(StartHome.drawUntil(() -> list.getAdapter().getCount() > 0));
        return list;
    }

    static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is a HashMap keyed by "appName"; the first matching row is returned.
            if (name.equals(((HashMap) list.getAdapter().getItem(i)).get("appName"))) {
                return i;
            }
        }
        // A missing label fails with its name rather than yielding an index.
        throw new AssertionError(name + " not listed");
    }

    static Intent pick(TabHost tabs, int tab, String name) {
        ListView list = list(tabs, tab);
        // The click passes a null view, the row's position and id 0.
        list.performItemClick(null, row(list, name), 0);
        Activity selector = (Activity) tabs.getContext();
        // A pick must finish the selector with RESULT_OK; the intent it set is what the caller
        // checks.
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        return shadowOf(selector).getResultIntent();
    }

    static TabHost openSelector() {
        // Each call builds a new selector, because every pick finishes the one before.
        return (TabHost) Robolectric.buildActivity(ActionSelector.class).setup().get().findViewById(android.R.id.tabhost);
    }

    @Test
    public void selectorListsEachKindAndAStoredActionRuns() {
        Home home = StartHome.start(1).get();
        ComponentName newNote = new ComponentName("com.example.notes", "com.example.notes.NewNote");
        // A labelled activity handling ACTION_CREATE_SHORTCUT is registered so the shortcuts tab
        // has a "New note" row to pick.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(newNote).nonLocalizedLabel = "New note";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(newNote,
                new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));

        // Apps come with their component.
        Intent app = pick(openSelector(), 0, "Maps");
        // Apps are marked with action_type 0; -1 would mean the extra is missing.
        assertEquals(0, app.getIntExtra("action_type", -1));
        assertEquals("com.example.maps", app.getComponent().getPackageName());
        // Shortcut activities come with theirs.
        Intent shortcut = pick(openSelector(), 3, "New note");
        assertEquals(newNote, shortcut.getComponent());
        // Toggles and system actions come with their action code; home and "none" are not offered.
        assertEquals(11000, pick(openSelector(), 2, ToggleManager.createToggleInfo(11000).name).getIntExtra("action", 0));
        TabHost tabs = openSelector();
        ListView system = list(tabs, 1);
        // Every row of the system tab is checked, so neither excluded code may appear anywhere.
        for (int i = 0; i < system.getAdapter().getCount(); i++) {
            int action = (Integer) ((HashMap) system.getAdapter().getItem(i)).get("action");
            assertFalse(action == ActionManager.ACTION_HOME || action == ActionManager.ACTION_NONE);
        }
        String voiceName = null;
        // The voice search label is taken from SystemActionRegistry so the row can be found by
        // name.
        for (Object o : SystemActionRegistry.getActions(true)) {
            if (((ToggleInfo) o).action == ActionManager.ACTION_VOICE_SEARCH) {
                voiceName = ((ToggleInfo) o).name;
            }
        }
        // The same selector is reused because its system list is already filled and no pick has
        // finished it yet.
        Intent voice = pick(tabs, 1, voiceName);

        // Stored, they run: an app by its intent, a system action through the action manager.
        assertTrue(new ActionItem(0, "Maps", app.toUri(0)).launch());
        assertEquals("com.example.maps", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(new ActionItem(1, voiceName, "tsf://" + voice.getIntExtra("action", 0)).launch());
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, shadowOf(home).getNextStartedActivity().getAction());
        // A type-1 item with empty name and data must report that it did not launch.
        assertFalse(new ActionItem(1, "", "").launch());
    }
}
