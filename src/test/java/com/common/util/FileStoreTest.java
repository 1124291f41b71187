/*
 * Checks FileStore's round trips on the Robolectric application's storage: an object graph saved
 * and loaded back, raw bytes written, overwritten and read, and a read of a name never written.
 * Each test uses its own file name.
 */
package com.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileStoreTest {
    /**
     * The application Robolectric builds for the test, passed as the context to every FileStore
     * call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savesAnObjectAndLoadsItBack() throws Exception {
        // A map of lists, so loadObject must rebuild nested collections for equals to hold; the
        // unsorted 3, 1, 2 also shows list order survives.
        HashMap<String, ArrayList<Integer>> pages = new HashMap<>();
        pages.put("page1", new ArrayList<>(Arrays.asList(3, 1, 2)));
        FileStore.saveObject(context, pages, "pages.dat");
        assertEquals(pages, FileStore.loadObject(context, "pages.dat"));
    }

    @Test
    public void readsAFileLongerThanOneBufferAndAWriteReplacesTheOldContent() {
        byte[] big = new byte[2500];
        // Filling with (byte) i wraps past 127 into negative values, so a chunk dropped or shifted
        // while joining buffered reads changes the array.
        for (int i = 0; i < big.length; i++) big[i] = (byte) i;
        FileStore.writeFile(context, "blob", big);
        assertArrayEquals(big, FileStore.readFile(context, "blob"));
        // The second write is far shorter than the first, so a write that overwrote without
        // truncating would leave bytes 3 to 2499 behind and fail the next assert.
        FileStore.writeFile(context, "blob", new byte[] {7, 8, 9});
        assertArrayEquals(new byte[] {7, 8, 9}, FileStore.readFile(context, "blob"));
    }

    @Test
    public void aMissingFileSurfacesAsFileNotFound() {
        // Any Exception is caught so the instanceof check decides the type; fail throws an
        // AssertionError, an Error rather than an Exception, so it is not swallowed here.
        try {
            FileStore.readFile(context, "never-written");
            fail("reading a missing file must throw");
        } catch (Exception e) {
            assertTrue(e instanceof FileNotFoundException);
        }
    }
}
