package com.peldevia.launcher3d.manager.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionManager;
import com.peldevia.launcher3d.manager.app.IconHolder;
import com.peldevia.launcher3d.services.NotifierClient;
import com.peldevia.launcher3d.services.notifier.NotifierService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephony;

/** The companion's unread counts reach the badges; without it, the install is offered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreenManagerTest {

    static IconHolder holder(String packageName) {
        return ManagerRegistry.taskManager.getShortcutRegistry().findByComponent(
                new ComponentName(packageName, packageName + ".MainActivity")).getIconHolder();
    }

    @Test
    public void companionCountsReachTheBadges() {
        Application app = RuntimeEnvironment.getApplication();
        StartHome.installApps();
        StartHome.installApp("com.example.phone", "Phone");
        StartHome.installApp("com.example.sms", "Messages");
        shadowOf((TelecomManager) app.getSystemService(Context.TELECOM_SERVICE)).setDefaultDialerPackage("com.example.phone");
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(NotifierClient.PACKAGE, NotifierClient.PACKAGE + ".NotifierService"),
                Robolectric.setupService(NotifierService.class).onBind(new Intent()));
        Home home = StartHome.startInstalled(3).get();
        assertTrue(ManagerRegistry.screenManager.ready);

        // The companion tells of 3 unread messages and 2 missed calls.
        home.sendBroadcast(new Intent(NotifierService.ACTION_UPDATE)
                .putExtra(NotifierService.EXTRA_LEFT, 3).putExtra(NotifierService.EXTRA_TOP, 2));
        StartHome.drawFrame();
        StartHome.drawFrame();
        assertEquals(3, holder("com.example.sms").getMargin());
        assertEquals(2, holder("com.example.phone").getMargin());
        assertEquals(0, holder("com.example.mail").getMargin());
    }

    @Test
    public void withoutTheCompanionItsInstallIsOffered() {
        Home home = StartHome.start(3).get();
        assertTrue(!ManagerRegistry.screenManager.ready);
        shadowOf(home.getApplication()).checkActivities(true);
        ManagerRegistry.actionManager.perform(ActionManager.ACTION_UNREAD);
        StartHome.drawFrame();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertEquals(home.getString(R.string.mn_unread_download_notic), shadowOf(offer).getMessage().toString());

        shadowOf(home.getApplication()).checkActivities(false);
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartHome.drawFrame();
        assertEquals("market://details?id=" + NotifierClient.PACKAGE,
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}
