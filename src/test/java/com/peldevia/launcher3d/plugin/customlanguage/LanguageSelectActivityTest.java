/*
 * Starts LanguageSelectActivity under Robolectric. The test checks that its list adapter has one
 * row for each code Locale.getISOLanguages returns. It also checks that row 3 is a TextView
 * showing the fourth code.
 */
package com.peldevia.launcher3d.plugin.customlanguage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageSelectActivityTest {

    @Test
    public void listsEveryIsoLanguageOneARow() {
        LanguageSelectActivity activity = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        String[] languages = Locale.getISOLanguages();
        assertEquals(languages.length, adapter.getCount());
        // A null convertView makes the adapter build a new row view.
        TextView row = (TextView) adapter.getView(3, null, list);
        assertEquals(languages[3], row.getText().toString());
    }
}
