/*
 * Seeds the font content provider with three rows, builds a FontListAdapter, and checks the
 * listing. It holds a default entry plus the one font whose file exists, and the provider is left
 * with one row. A bound row is then polled until its typeface load shows. Picking that font copies
 * its file to fonts/select.ttf in the cache dir. Picking the default deletes that file and clears
 * FontManager's typeface.
 */
package com.peldevia.launcher3d.plugin.fontspicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galranor.C3DEngine.EngineState;
import com.peldevia.launcher3d.manager.font.FontManager;
import com.peldevia.launcher3d.plugin.themepicker.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored fonts are listed after the default, missing ones dropped; the pick reaches the labels. */
@RunWith(RobolectricTestRunner.class)
public class FontListAdapterTest {

    /**
     * Inserts one provider row with package, type and path columns through the resolver.
     */
    static void store(ContentResolver resolver, String pkg, String type, String path) {
        ContentValues values = new ContentValues();
        values.put(FontsContract.COLUMN_PACKAGE_NAME, pkg);
        values.put(FontsContract.COLUMN_TYPE, type);
        values.put(FontsContract.COLUMN_PATH, path);
        resolver.insert(FontsContract.CONTENT_URI, values);
    }

    /** Waits for the row's load to end, then tells whether the row shows a font of its own. */
    static boolean loaded(TextView label) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart, idling the main looper each time so work posted to
        // it runs. That gives about two seconds before the label counts as not loaded.
        for (int i = 0; i < 100 && label.getTypeface() == Typeface.DEFAULT; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return label.getTypeface() != Typeface.DEFAULT;
    }

    @Test
    public void listsStoredFontsDropsMissingOnesAndAppliesThePick() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EngineState.init(context, "test");
        File font = new File(context.getFilesDir(), "serif.ttf");
        try (FileOutputStream out = new FileOutputStream(font)) {
            out.write(new byte[] {0, 1, 0, 0, 7});
        }
        ContentResolver resolver = context.getContentResolver();
        store(resolver, "com.example.fonts", "external", font.getPath());
        // A path with no file behind it and a package that is not installed: neither may be
        // listed.
        store(resolver, "com.example.fonts", "external", "/nowhere/gone.ttf");
        store(resolver, "com.example.uninstalled", "package", "fonts/a.ttf");

        FontListAdapter adapter = new FontListAdapter(context);
        // Two entries are the default and the existing file. With one provider row left, the other
        // two rows were removed from the provider, not just skipped.
        assertEquals(2, adapter.getCount());
        assertEquals("default", adapter.getFont(0).type);
        assertEquals(font.getPath(), adapter.getFont(1).path);
        Cursor left = resolver.query(FontsContract.CONTENT_URI, null, null, null, null);
        assertEquals(1, left.getCount());
        left.close();

        // A row shows its font, and keeps it when the list binds the row again.
        View row = adapter.getView(1, null, null);
        TextView label = (TextView) row.findViewById(ViewIds.textView1);
        assertTrue(loaded(label));
        // The same row goes back in as the convertView, the way a list recycles a row.
        adapter.getView(1, row, null);
        assertTrue(loaded(label));

        adapter.onItemClick(null, null, 1);
        // The pick is a byte-for-byte copy of the chosen file.
        File selected = new File(context.getCacheDir(), "fonts/select.ttf");
        assertArrayEquals(Files.readAllBytes(font.toPath()), Files.readAllBytes(selected.toPath()));
        // "Default" removes the pick: the labels' FontManager goes back to the system typeface.
        adapter.onItemClick(null, null, 0);
        assertFalse(selected.exists());
        assertNull(FontManager.getTypeface());
    }
}
