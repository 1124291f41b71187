/*
 * Feeds touch events straight into a FreehandCropRegion to draw a loop. The tests check the bounds
 * it records and the size of the bitmap it cuts. They also check that a selection too small in one
 * direction, and a cancel, both answer false.
 */
package com.peldevia.launcher3d.plugin.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FreehandCropRegionTest {

    /**
     * Each event is recycled right after use, since MotionEvent.obtain takes it from a shared
     * pool. The region's answer is handed back for the assertions.
     */
    private static boolean touch(FreehandCropRegion region, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean result = region.onTouchEvent(e);
        e.recycle();
        return result;
    }

    /** Draws a loop through the given points and returns what the lift answers. */
    private static boolean draw(FreehandCropRegion region, float[][] points) {
        // Points after the first become moves, and the last point serves as both the final move
        // and the up.
        touch(region, MotionEvent.ACTION_DOWN, points[0][0], points[0][1]);
        for (int i = 1; i < points.length; i++) touch(region, MotionEvent.ACTION_MOVE, points[i][0], points[i][1]);
        float[] last = points[points.length - 1];
        return touch(region, MotionEvent.ACTION_UP, last[0], last[1]);
    }

    @Test
    public void aDrawnLoopGivesItsBoundsAndABitmapOfThatSize() {
        FreehandCropRegion region = new FreehandCropRegion(RuntimeEnvironment.getApplication());
        assertTrue(draw(region, new float[][] {{20, 30}, {120, 30}, {120, 110.4f}, {20, 110.4f}, {20, 30}}));
        assertEquals(20, region.left, 0);
        assertEquals(30, region.top, 0);
        assertEquals(120, region.right, 0);
        assertEquals(110.4f, region.bottom, 0);
        // The cut spans 120-20 = 100 by 110.4-30 = 80.4, and the bitmap comes out 81 pixels high.
        Bitmap cut = region.extractBitmap();
        assertEquals(100, cut.getWidth());
        assertEquals(81, cut.getHeight());
    }

    @Test
    public void aSelectionMustBeOver50PixelsBothWays() {
        FreehandCropRegion region = new FreehandCropRegion(RuntimeEnvironment.getApplication());
        // 60 is over 50 wide but 40 is not over 50 high, so the lift refuses the selection.
        assertFalse(draw(region, new float[][] {{0, 0}, {60, 0}, {60, 40}, {0, 40}}));
        assertFalse(touch(region, MotionEvent.ACTION_CANCEL, 0, 0));
    }
}
