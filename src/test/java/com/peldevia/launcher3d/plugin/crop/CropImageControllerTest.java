/*
 * Tests the crop controller pair on one fixed layout. CropController fits a 1000x500 bitmap into a
 * 1000x1000 view, and CropImageController keeps its crop rect inside that shown image. The drag
 * tests call hitTest first to pick the handle under a point, then move or resize. The pinch test
 * snapshots the rect before scaling it. Edges are compared to within 0.01.
 */
package com.peldevia.launcher3d.plugin.crop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropImageControllerTest {
    /**
     * crop is built before image gets its view size and bitmap, yet setUp ends with a crop rect in
     * place, so crop follows changes made to image.
     */
    private CropController image;
    private CropImageController crop;

    /** A 1000x500 image in a 1000x1000 view: shown at (0,250)-(1000,750), crop (300,300)-(700,700). */
    @Before
    public void setUp() {
        image = new CropController();
        crop = new CropImageController(RuntimeEnvironment.getApplication(), image);
        image.setViewSize(1000, 1000);
        image.setBitmap(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888));
    }

    private void assertEdges(float left, float top, float right, float bottom, CropRect r) {
        assertEquals(left, r.left, 0.01f);
        assertEquals(top, r.top, 0.01f);
        assertEquals(right, r.right, 0.01f);
        assertEquals(bottom, r.bottom, 0.01f);
    }

    @Test
    public void startsWithACentredSquareOfFourFifthsOfTheShorterSide() {
        // Scaled to 1000 wide, the image stays 500 tall and is centred, so its top is (1000-500)/2
        // = 250. The crop square is 4/5 of 500 = 400, centred on (500,500), which gives 300 to
        // 700.
        assertEdges(0, 250, 1000, 750, image.rect);
        assertEdges(300, 300, 700, 700, crop.cropRect);
        // The fractions are taken in the shown image: left (300-0)/1000 = 0.3, top (300-250)/500 =
        // 0.1.
        assertEquals(0.3f, crop.relativeRect.relLeft, 0.001f);
        assertEquals(0.1f, crop.relativeRect.relTop, 0.001f);
    }

    @Test
    public void handlesSitAtTheEdgeMiddlesAndOutsideIsNoHit() {
        // Edge hits allow a few pixels: (505,698) is 2 above the bottom and (302,500) is 2 right
        // of the left edge. A point inside but off the edges is CENTER, and one outside the rect
        // is NULL.
        assertEquals(CropHandle.TOP, crop.hitTest(500, 300));
        assertEquals(CropHandle.BOTTOM, crop.hitTest(505, 698));
        assertEquals(CropHandle.LEFT, crop.hitTest(302, 500));
        assertEquals(CropHandle.RIGHT, crop.hitTest(700, 495));
        assertEquals(CropHandle.CENTER, crop.hitTest(400, 400));
        assertEquals(CropHandle.NULL, crop.hitTest(100, 100));
    }

    @Test
    public void aDraggedRectStaysInsideTheImage() {
        assertEquals(CropHandle.CENTER, crop.hitTest(500, 500));
        // The 400 square is clamped at the image's right edge 1000, so left is 600, and at its top
        // 250, so bottom is 650.
        crop.moveCropRect(2000, -500);
        assertEdges(600, 250, 1000, 650, crop.cropRect);
    }

    @Test
    public void freeEdgesStopAtTheImageAndAtTheMinimumSize() {
        // Unlocked, the right edge dragged to 5000 stops at the image's right edge, 1000. The left
        // edge dragged to 990 stops at 970, 30 short of the right, which is the minimum width
        // here.
        crop.setAspectLocked(false);
        crop.hitTest(700, 500);
        crop.resizeCropEdge(CropHandle.RIGHT, 5000, 500);
        assertEdges(300, 300, 1000, 700, crop.cropRect);
        crop.hitTest(300, 500);
        crop.resizeCropEdge(CropHandle.LEFT, 990, 500);
        assertEdges(970, 300, 1000, 700, crop.cropRect);
    }

    @Test
    public void aPinchScalesAboutTheCentreOnlyWhileTheRectFits() {
        // Each factor applies to the snapshot, not to the last result: 1.2 × 400 = 480 about the
        // centre 500 gives 260 to 740.
        crop.snapshotRect();
        crop.scaleCropRect(1.2f);
        assertEdges(260, 260, 740, 740, crop.cropRect);
        crop.scaleCropRect(1.3f);
        // 520 px high would leave the image (250 to 750), so the last fitting rect stays.
        assertEdges(260, 260, 740, 740, crop.cropRect);
    }

    @Test
    public void aLockedAspectMovesTheOtherAxisOrNothing() {
        crop.hitTest(700, 500);
        crop.resizeCropEdge(CropHandle.RIGHT, 750, 500);
        // Width 450 takes height 450; the centre sits mid-image, so the bottom edge follows.
        assertEdges(300, 300, 750, 750, crop.cropRect);
        crop.hitTest(750, 525);
        // The push to 800 asks for width 500, so height 500 and a bottom of 300+500 = 800, past
        // the image's bottom at 750.
        crop.resizeCropEdge(CropHandle.RIGHT, 800, 525);
        // The bottom would have to pass the image's bottom edge, so the rect stays.
        assertEdges(300, 300, 750, 750, crop.cropRect);
    }
}
