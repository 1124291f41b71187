/*
 * Inflates the theme preview page layout with no parent and checks that each fixed id in ViewIds
 * finds a view of the kind the picker code casts it to.
 */
package com.peldevia.launcher3d.plugin.themepicker;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plain Application replaces any application class the manifest names, so only layout
 * inflation is exercised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewIdsTest {

    @Test
    public void thePreviewPageLayoutHoldsTheViewsItsFixedIdsName() {
        View page = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(LayoutRes.theme_perview_icon_fragment, null);
        assertTrue(page.findViewById(ViewIds.gridView) instanceof GridView);
        assertTrue(page.findViewById(ViewIds.imageView1) instanceof ImageView);
        assertTrue(page.findViewById(ViewIds.imageView2) instanceof ImageView);
        assertTrue(page.findViewById(ViewIds.textView3) instanceof TextView);
        // The OK bar is checked only for being clickable, since its class is not fixed; the theme
        // picker test taps it to confirm a choice.
        assertTrue(page.findViewById(ViewIds.linearLayout1).isClickable());
    }
}
