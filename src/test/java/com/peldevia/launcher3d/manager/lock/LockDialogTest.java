package com.peldevia.launcher3d.manager.lock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** A locked desktop refuses edits until slid open, and relocks when the box says so. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class LockDialogTest {

    static void slide(SlideHandleView handle, float distance) {
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, distance, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, distance, 10, 0));
        StartHome.drawFrame();
    }

    @Test
    public void lockedDesktopAsksToSlideOpenAndRelocks() {
        Home home = StartHome.start(3).get();
        LockDialog lock = ManagerRegistry.lockDialog;

        // Settings ▸ Lock desktop.
        lock.toggleDesktopLock();
        assertTrue(lock.isDesktopLocked());
        assertTrue(SettingsStore.isLocked());

        // An edit asks first: it may not go on and the slide-to-unlock dialog shows.
        assertFalse(ManagerRegistry.appInfoManager.isReady());
        StartHome.drawFrame();
        assertSame(lock.dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(lock.dialog.isShowing());

        // The relock box is kept.
        ((CheckBox) lock.dialog.findViewById(R.id.checkbox)).performClick();
        assertTrue(SettingsStore.isRelockEnabled());
        assertTrue(new LockDialog().relockOnExit);

        // A short slide leaves it locked; sliding the handle to the slot
        // unlocks for now, and edits go on.
        ViewGroup slider = (ViewGroup) lock.dialog.findViewById(R.id.sliding_layout);
        slide((SlideHandleView) slider.getChildAt(2), 60);
        assertTrue(lock.dialog.isShowing());
        assertTrue(lock.isDesktopLocked());
        slide((SlideHandleView) slider.getChildAt(2), 2000);
        assertFalse(lock.dialog.isShowing());
        assertFalse(lock.isDesktopLocked());
        assertTrue(ManagerRegistry.appInfoManager.isReady());

        // With the box checked, the desktop locks again when the screen comes on.
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        StartHome.drawFrame();
        assertTrue(lock.isDesktopLocked());

        // Unchecked, a slide unlocks for good.
        StartHome.drawFrame();
        assertFalse(ManagerRegistry.appInfoManager.isReady());
        StartHome.drawFrame();
        ((CheckBox) lock.dialog.findViewById(R.id.checkbox)).performClick();
        slide((SlideHandleView) slider.getChildAt(2), 2000);
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        StartHome.drawFrame();
        assertFalse(lock.isDesktopLocked());
        assertFalse(SettingsStore.isLocked());
    }
}
