/*
 * Shadows Canvas so that every string drawn with drawText is appended to a static list. The test
 * can then see what the folder icon's count badge drew. The test turns on the theme's count plane,
 * makes a folder on the first page, and adds first 99 and then one more placeholder item. The list
 * is cleared before each addItems, so each check looks at the texts drawn from that point on. It
 * checks for "99" at 99 items, and for "+" and no "100" at 100 items.
 */
package com.peldevia.launcher3d.folder3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The folder icon's count badge shows the count up to 99 and "+" above. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi", shadows = FolderBadgeTest.TextCanvas.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FolderBadgeTest {

    /** Keeps the texts drawn into bitmaps. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        /**
         * Static so the test can read it without reaching a shadow instance. It is shared by every
         * Canvas in the run, so it must be cleared before each check.
         */
        static final ArrayList<String> texts = new ArrayList<String>();

        @Implementation
        @Override
        protected void drawText(String text, float x, float y, Paint paint) {
            // Records the text and then delegates to the legacy shadow, so drawing behaves as
            // before.
            texts.add(text);
            super.drawText(text, x, y, paint);
        }
    }

    /**
     * Empty Container3d nodes. Only their count matters to the badge.
     */
    private static ArrayList<Container3d> items(int n) {
        ArrayList<Container3d> items = new ArrayList<Container3d>();
        for (int i = 0; i < n; i++) {
            items.add(new Container3d());
        }
        return items;
    }

    @Test
    public void theBadgeShowsTheCountUpTo99AndPlusAbove() {
        StartHome.start(1);
        // a folder theme with a count plane
        ManagerRegistry.folderView.getFolderTheme().folder.sizePlaneEnable = true;
        FolderItem folder = FolderItem.create(StartHome.pages().get(0), 0, 0);
        TextCanvas.texts.clear();
        folder.addItems(items(99));
        // The list itself is the failure message, so a failed check prints everything that was
        // drawn.
        assertTrue(TextCanvas.texts.toString(), TextCanvas.texts.contains("99"));

        TextCanvas.texts.clear();
        // One more item makes 100. The badge must draw "+" and must never draw "100".
        folder.addItems(items(1));
        assertTrue(TextCanvas.texts.toString(), TextCanvas.texts.contains("+"));
        assertFalse(TextCanvas.texts.contains("100"));
    }
}
