/*
 * Wraps a plain View with cell-based layout params in an IconHolder, adds it to the current page,
 * and opens the resize popup on it. Synthetic touches then drive the popup's right-hand handle.
 * The test checks that shrinking stops at ResizableWidget.minSize and that dragging past the
 * screen edge switches the fit button to its unmatch id. It also checks that release snaps the
 * span to whole cells, and that Back closes the popup, writes the span into the ItemInfo and saves
 * the item through ShellModel's worker.
 */
package com.peldevia.launcher3d.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galranor.C3DEngine.api.element.info.ItemInfo;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.layout.CellLayoutParams;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.manager.layout.IconConfig;
import com.peldevia.launcher3d.multichoice.item.view.holder.IconHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** A desktop widget's frame is resized by its handle, shows the fit and snaps to cells. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class WidgetResizeTest {

    @Test
    public void handleResizesWithinTheMinimumShowsTheFitAndSnapsOnRelease() {
        Home home = StartHome.start(3).get();
        int cw = IconConfig.defaultConfig.cellWidth;
        int ch = IconConfig.defaultConfig.cellHeight;
        ItemInfo info = new ItemInfo();
        View view = new View(home);
        // The widget starts two cells wide and two high; the later 3*cw and 2*ch checks build on
        // that.
        view.setLayoutParams(new CellLayoutParams(cw, ch, 2 * cw, 2 * ch));
        IconHolder widget = new IconHolder(info, view);
        ManagerRegistry.workspace.getCurrentPage().addItem(widget);

        PopupOverlay.show(widget);
        ResizableWidget frame = PopupOverlay.instance.getView();
        // The frame's left plus right extent gives its width, so frames are drawn until it has
        // grown to the widget's two-cell width.
        assertTrue(StartHome.drawUntil(() -> frame.getLeft() + frame.getRight() == 2 * cw));

        // The right-hand handle is held and moved: past the minimum it stops there.
        SceneObject handle = null;
        for (SceneObject child : frame.children()) {
            // The handle is picked by its SwipeHandler direction 3; if several match, the last one
            // wins.
            if (child.getMouseEventListener() instanceof SwipeHandler
                    && ((SwipeHandler) child.getMouseEventListener()).direction == 3) {
                handle = child;
            }
        }
        // The handle's screen point is popup plus handle scene position, centred on half the
        // screen with y flipped; 16 px is taken off x so the press lands inside the handle.
        float x = StartHome.WIDTH / 2f + PopupOverlay.instance.position().x + handle.position().x - 16;
        float y = StartHome.HEIGHT / 2f - PopupOverlay.instance.position().y - handle.position().y;
        StartHome.touch(MotionEvent.ACTION_DOWN, x, y);
        // The finger is held for 700 ms before moving, as in a long press.
        StartHome.pass(700);
        // Five cells to the left is more than a two-cell frame can shrink, so the width clamps at
        // minSize (within 0.5).
        StartHome.touch(MotionEvent.ACTION_MOVE, x - 5 * cw, y);
        assertEquals(ResizableWidget.minSize, frame.getLeft() + frame.getRight(), 0.5f);
        assertEquals(frame.matchButtonId, frame.matchButton.id);

        // Past the screen's edge the frame shows that it doesn't fit.
        StartHome.touch(MotionEvent.ACTION_MOVE, x + StartHome.WIDTH, y);
        assertEquals(frame.unmatchButtonId, frame.matchButton.id);

        // Released 0.6 cells wider, the right edge snaps to the next cell line.
        StartHome.touch(MotionEvent.ACTION_MOVE, x + 0.6f * cw, y);
        StartHome.touch(MotionEvent.ACTION_UP, x + 0.6f * cw, y);
        assertEquals(3 * cw, PopupOverlay.anchorParams.spanX);
        assertEquals(2 * ch, PopupOverlay.anchorParams.spanY);
        assertEquals(frame.matchButtonId, frame.matchButton.id);

        // Back closes the frame and saves the span.
        PopupOverlay.instance.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(PopupOverlay.showing);
        assertEquals(3 * cw, info.widthH);
        assertEquals(2 * ch, info.heightH);
        // The save is posted to ShellModel's worker, so its looper is idled before the new id and
        // the itemsById entry are checked.
        shadowOf(ShellModel.workerHandler.getLooper()).idle();
        assertTrue(info.id != -1);
        assertSame(info, ShellModel.itemsById.get(info.id));
    }
}
