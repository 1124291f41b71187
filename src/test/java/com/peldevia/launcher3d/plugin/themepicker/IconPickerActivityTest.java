/*
 * Follows the shortcut icon change end to end on a started home screen. The editor dialog for the
 * first shortcut on the current workspace page opens a chooser, and the chooser's first initial
 * intent targets IconPickerActivity. That activity, once a bitmap is applied, finishes with
 * RESULT_OK. The result is delivered back to Home, which shows a new editor dialog. OK there
 * replaces the shortcut's photo with one 144 pixels wide.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.shortcut.view.element.ShortcutBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The shortcut editor's "Pick an icon" offers the icon picker; the icon tapped goes on the shortcut. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class IconPickerActivityTest {

    @Test
    public void theTappedIconGoesOnTheShortcutBeingEdited() {
        Home home = StartHome.start(3).get();
        ShortcutBase shortcut = (ShortcutBase) StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage()).get(0);
        // The old photo is kept so its replacement can be checked by identity at the end.
        Bitmap before = shortcut.getInfo().getPhoto();
        ManagerRegistry.cameraManager.dragManager.getMenuView().bindEditor(shortcut); // the icon menu's "edit"
        StartHome.drawFrame();
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button is the editor's icon pick; it starts the chooser for a result from
        // Home.
        editor.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        StartHome.drawFrame();
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        Parcelable[] offered = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(IconPickerActivity.class.getName(), ((Intent) offered[0]).getComponent().getClassName());

        // The picker is built from the offered intent itself, so it gets the same intent Home
        // offered.
        IconPickerActivity picker = Robolectric.buildActivity(IconPickerActivity.class, (Intent) offered[0]).setup().get();
        // applyBitmap is the path a grid cell's tap takes, and it is expected to finish the
        // activity at once.
        picker.applyBitmap(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)); // a grid cell's tap
        assertTrue(picker.isFinishing());
        ShadowActivity result = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The result is handed to Home against the chooser intent, as it would arrive once the
        // picker finishes.
        shadowOf(home).receiveResult(chooser.intent, result.getResultCode(), result.getResultIntent());
        StartHome.drawFrame();
        StartHome.drawFrame();

        // The editor comes back; OK puts the icon, scaled to the editor's size, on the shortcut.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(editor, again);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartHome.drawFrame();
        assertNotSame(before, shortcut.getInfo().getPhoto());
        // The picked bitmap was 96 wide and the photo is 144 wide, so the icon is rescaled rather
        // than kept at its own size.
        assertEquals(144, shortcut.getInfo().getPhoto().getWidth());
    }
}
