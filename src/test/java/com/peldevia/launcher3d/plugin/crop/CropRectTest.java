/*
 * Plain JUnit checks of CropRect. One test converts absolute edges to an offset and fractions of a
 * parent rect and back onto a larger parent. The other checks that each setter notifies the
 * listener once and keeps the derived edges and centre.
 */
package com.peldevia.launcher3d.plugin.crop;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CropRectTest {

    @Test
    public void relativeFractionsCarryARectToAnotherParent() {
        CropRect parent = new CropRect();
        parent.setPositionAndSize(100, 50, 200, 100);
        CropRect abs = new CropRect();
        abs.setEdges(150, 75, 250, 125);
        CropRect child = new CropRect();
        // toRelative stores the offset from the parent's origin, (150-100, 75-50) = (50, 25), and
        // fractions of the parent's size: relLeft 50/200 = 0.25, relBottom (125-50)/100 = 0.75.
        abs.toRelative(parent, child);
        assertEquals(50, child.left, 0);
        assertEquals(25, child.top, 0);
        assertEquals(0.25f, child.relLeft, 0);
        assertEquals(0.75f, child.relBottom, 0);

        CropRect bigger = new CropRect();
        bigger.setPositionAndSize(0, 0, 400, 200);
        CropRect moved = new CropRect();
        // fromRelative applies the fractions (0.25, 0.25, 0.5 wide, 0.5 high) to a 400x200 parent
        // at the origin: x 100, y 50, width 200, height 100.
        moved.fromRelative(bigger, child);
        assertEquals(100, moved.x, 0);
        assertEquals(50, moved.y, 0);
        assertEquals(200, moved.width, 0);
        assertEquals(100, moved.height, 0);
    }

    @Test
    public void eachChangeTellsTheListenerOnce() {
        int[] calls = {0};
        CropRect r = new CropRect();
        r.setListener(() -> calls[0]++);
        // setWidth keeps left at 10, so right becomes 10+30 = 40 and the centre 10+15 = 25.
        r.setPosition(10, 20);
        assertEquals(1, calls[0]);
        r.setWidth(30);
        assertEquals(2, calls[0]);
        assertEquals(40, r.right, 0);
        assertEquals(25, r.centerX(), 0);
    }
}
