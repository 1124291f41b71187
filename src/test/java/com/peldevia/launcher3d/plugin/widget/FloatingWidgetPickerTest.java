/*
 * Starts the floating widget picker and walks its two lists. A click on the only cover sets the
 * static selectedIndex and fills the item list. A click on the only item finishes the picker with
 * RESULT_OK and an intent naming this package and the default drawable.
 */
package com.peldevia.launcher3d.plugin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.peldevia.launcher3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** A floating widget is picked from the covers, then one of its items. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FloatingWidgetPickerTest {

    @Test
    public void picksAWidgetAndItsItem() {
        FloatingWidgetPicker picker = Robolectric.buildActivity(FloatingWidgetPicker.class).setup().get();
        ListView covers = (ListView) picker.findViewById(R.id.listView1);
        ListView items = (ListView) picker.findViewById(R.id.listView2);
        assertEquals(1, covers.getAdapter().getCount());
        covers.performItemClick(null, 0, 0);
        // The static selectedIndex records the cover chosen; 0 is the only valid position here.
        assertEquals(0, FloatingWidgetPicker.selectedIndex);
        assertEquals(1, items.getAdapter().getCount());
        // Passing a null convert view makes each adapter build a fresh row, so row creation is
        // checked for both lists.
        assertTrue(covers.getAdapter().getView(0, null, covers) != null && items.getAdapter().getView(0, null, items) != null);
        items.performItemClick(null, 0, 0);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(picker.getPackageName(), result.getStringExtra(FloatingWidgetPicker.EXTRA_PACKAGE_NAME));
        // The drawable is returned by name as a string, so this must match the resource entry name
        // exactly.
        assertEquals("widget_floating_default", result.getStringExtra(FloatingWidgetPicker.EXTRA_DRAWABLE_NAME));
    }
}
