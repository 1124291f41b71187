package com.peldevia.launcher3d.icon.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.drawer.panel.DrawerScreen;
import com.peldevia.launcher3d.icon.base.IconBase;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.action.ActionManager;
import com.peldevia.launcher3d.manager.app.ShortcutRegistry;
import com.peldevia.launcher3d.shortcut.view.element.AppInfo;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The icon marks (fire, arc, dot) animate on the icons they are drawn on, and the
 * icons registered with the marks start over when another mark is chosen; a newly installed app
 * carries the chosen mark in the drawer until it is launched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class IconMarksTest {

    @Test
    public void marksAnimateOnTheirIconsAndAChangeRestartsTheRegisteredIcons() {
        StartHome.start(1);
        IconBase marks = ManagerRegistry.cameraManager.effectManager;
        BaseWidget[] widgets = {(BaseWidget) marks.getItem(0), (BaseWidget) marks.getItem(1), (BaseWidget) marks.getItem(8)};
        assertTrue(widgets[0] instanceof FireIcon && widgets[1] instanceof ArcWidget && widgets[2] instanceof ColorDotWidget);
        // Shown on their preview icons, as the mark menu shows them.
        LineItem[] icons = new LineItem[3];
        for (int i = 0; i < 3; i++) {
            widgets[i].getSprite().useDisabledTexture();
            ManagerRegistry.iconManager.attach(widgets[i].getSprite());
            icons[i] = (LineItem) widgets[i].getSprite().content;
            icons[i].setAngle(27);
        }
        for (int i = 0; i < 6; i++) {
            StartHome.drawFrame();
        }
        // The fire steps half a frame of its 29-frame sheet a draw and wraps; the arc turns 8
        // degrees a draw, the dot's pulse pi/30.
        float fire = icons[0].getAngle();
        assertTrue(fire < 27 || fire >= 28.5f);
        assertEquals(0, fire % 0.5f, 0.001f);
        float arcSteps = (icons[1].getAngle() - 27) / 8;
        assertTrue(arcSteps >= 3);
        assertEquals(Math.round(arcSteps), arcSteps, 0.001f);
        float dotSteps = (icons[2].getAngle() - 27) / (float) (Math.PI / 30);
        assertEquals(arcSteps, dotSteps, 0.01f);

        LineItem registered = icons[1];
        marks.addListener(registered);
        marks.selectItem(widgets[2]);
        assertEquals(0f, registered.getAngle(), 0f);
        assertTrue(widgets[2].isHighlighted());
    }

    @Test
    public void aNewAppCarriesTheChosenMarkUntilItIsLaunched() {
        Home home = StartHome.start(3).get();
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.MainActivity");
        StartHome.installApp(chat.getPackageName(), "Chat");
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", chat.getPackageName(), null)));
        StartHome.drawFrame();
        ShortcutRegistry apps = ManagerRegistry.taskManager.getShortcutRegistry();
        final AppInfo fresh = apps.findByComponent(chat);
        final AppInfo old = apps.findByComponent(new ComponentName("com.example.mail", "com.example.mail.MainActivity"));

        // The fire, the first mark, plays on the new app's icon in the drawer: half a frame a draw.
        final DrawerScreen drawer = ManagerRegistry.workspace.getAddCell();
        ManagerRegistry.actionManager.perform(ActionManager.ACTION_APP_DRAWER);
        assertTrue(StartHome.drawUntil(() -> ManagerRegistry.workspace.getCurrentPage() == drawer
                && drawer.getPager().isIdle() && fresh.getAngle() >= 2f));
        assertEquals(0, fresh.getAngle() % 0.5f, 0.001f);
        assertEquals(0f, old.getAngle(), 0f);

        // A tap launches it; the mark is gone from then on.
        long now = SystemClock.uptimeMillis();
        fresh.getMouseEventListener().onClick(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        StartHome.drawFrame();
        assertEquals(chat, Shadows.shadowOf(home).getNextStartedActivity().getComponent());
        float angle = fresh.getAngle();
        StartHome.pass(10);
        StartHome.pass(10);
        assertEquals(angle, fresh.getAngle(), 0f);
    }
}
