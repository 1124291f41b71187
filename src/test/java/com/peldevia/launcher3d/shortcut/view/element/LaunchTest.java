package com.peldevia.launcher3d.shortcut.view.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcutStandardInfo;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionManager;
import com.peldevia.launcher3d.manager.element.ThemeReloadHelper;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/** A tap on a shortcut starts what it stands for, each kind in its own way. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchTest {

    static SelectableItem onDesktop(String title) {
        for (SelectableItem item : StartHome.shortcuts(StartHome.pages().get(0))) {
            if (title.equals(item.getTitle())) {
                return item;
            }
        }
        throw new AssertionError(title + " is not on the first page");
    }

    static void tap(LineItem item) {
        item.getMouseEventListener().onClick(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 540, 960, 0));
        StartHome.drawFrame();
    }

    @Test
    public void eachShortcutKindLaunchesItsOwnTarget() {
        Home home = StartHome.start(3).get();
        ShadowActivity shadow = shadowOf(home);

        // A desktop shortcut of an installed app starts its activity, with the icon's bounds.
        tap((LineItem) onDesktop("Camera"));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.MainActivity"), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(started.getSourceBounds() != null);

        // A placeholder bound to a drawer item launches that item's app.
        AppInfo maps = ManagerRegistry.taskManager.getShortcutRegistry().findByComponent(
                new ComponentName("com.example.maps", "com.example.maps.MainActivity"));
        PlaceholderShortcut placeholder = new PlaceholderShortcut();
        placeholder.bindItem(maps);
        placeholder.onLaunch();
        assertEquals("com.example.maps", shadow.getNextStartedActivity().getComponent().getPackageName());
        assertTrue(maps.getIconHolder().launched);

        // A shortcut with no intent is a drawer shortcut: a tap runs its action (voice search here).
        LauncherShortcutStandardInfo info = new LauncherShortcutStandardInfo();
        info.index = ActionManager.ACTION_VOICE_SEARCH;
        LineItem action = ThemeReloadHelper.createItem(info, IconConfig.DisplayConfig, false);
        assertTrue(action instanceof AppDrawerShortcut);
        tap(action);
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, shadow.getNextStartedActivity().getAction());

        // A plain standard shortcut launches nothing itself: a tap only plays the click effect.
        tap(new StandardShortcut(info, IconConfig.DisplayConfig, false));
        assertNull(shadow.getNextStartedActivity());
    }
}
