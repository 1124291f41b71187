package com.peldevia.launcher3d.manager.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 4, job 3: package broadcasts reach the app list and the shortcut registry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AppSyncTest {

    static final ComponentName CHAT = new ComponentName("com.example.chat", "com.example.chat.MainActivity");

    static void broadcast(Home home, String action) {
        home.sendBroadcast(new Intent(action, Uri.fromParts("package", CHAT.getPackageName(), null)));
        StartHome.drawFrame();
    }

    @Test
    public void addedChangedAndRemovedPackagesReachTheRegistry() {
        Home home = StartHome.start(3).get();
        ShortcutRegistry registry = ManagerRegistry.taskManager.getShortcutRegistry();
        int count = registry.getItems().size();

        StartHome.installApp(CHAT.getPackageName(), "Chat");
        broadcast(home, Intent.ACTION_PACKAGE_ADDED);
        AppInfo chat = registry.findByComponent(CHAT);
        assertNotNull(chat);
        assertEquals("Chat", chat.getTitle());
        assertEquals(count + 1, registry.getItems().size());
        assertEquals(true, ManagerRegistry.taskManager.getRootGroup().getItems().contains(chat));

        // A new label reaches the item.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                CHAT.getPackageName()).activities[0].nonLocalizedLabel = "Talk";
        broadcast(home, Intent.ACTION_PACKAGE_CHANGED);
        assertEquals("Talk", registry.findByComponent(CHAT).getTitle());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(CHAT.getPackageName());
        broadcast(home, Intent.ACTION_PACKAGE_REMOVED);
        assertNull(registry.findByComponent(CHAT));
        assertEquals(count, registry.getItems().size());
        assertEquals(false, ManagerRegistry.taskManager.getRootGroup().getItems().contains(chat));
    }
}
