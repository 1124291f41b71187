package com.peldevia.launcher3d.plugin.themepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;

import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.view.editor.guide.GuideHelper;
import com.peldevia.launcher3d.view.editor.guide.PhotoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/** Issue 10, job 2: the shortcut editor's "Pick an icon" offers the icon picker; the icon tapped comes back to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class IconPickerActivityTest {

    @Test
    public void returnsTheTappedIconToTheShortcutEditor() {
        Home home = StartHome.start(1).get();
        final Bitmap[] picked = new Bitmap[1];
        GuideHelper.pickPhoto(new PhotoListener() {
            @Override
            public void onPhotoPicked(Bitmap bitmap) {
                picked[0] = bitmap;
            }
        }, 144, 144);
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        Parcelable[] offered = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(IconPickerActivity.class.getName(), ((Intent) offered[0]).getComponent().getClassName());

        IconPickerActivity picker = Robolectric.buildActivity(IconPickerActivity.class, (Intent) offered[0]).setup().get();
        picker.applyBitmap(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)); // a grid cell's tap
        assertTrue(picker.isFinishing());
        ShadowActivity result = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        shadowOf(home).receiveResult(chooser.intent, result.getResultCode(), result.getResultIntent());
        StartHome.drawFrame();
        assertNotNull(picked[0]);
        assertEquals(144, picked[0].getWidth());
    }
}
