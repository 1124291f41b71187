package com.peldevia.launcher3d.widget.calendar;

import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.preview.base.DelayedIcon;
import com.peldevia.launcher3d.preview.flip.FolderCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 9, job 2: the calendar in its catalogue entry turns a page from one bottom corner, then from the other. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class CalendarWidgetTest {

    @Test
    public void thePageCurlSweepsFromEachBottomCornerInTurn() {
        StartHome.start(1);
        DelayedIcon entry = new DelayedIcon(1, 0, 0) {
            @Override
            public FolderCallback createCallback() {
                return new CalendarWidget(EngineState.getTextureManager(), EngineState.getContext());
            }
        };
        ManagerRegistry.iconManager.addToScene(entry.createView(false));
        final PageFlipContainer flip = (PageFlipContainer) ((Container3d) CalendarWidget.instance.getChildAt(0)).getChildAt(0);

        // the edit menu hides the entry: the preview plays half a second later
        entry.onHide();
        StartHome.pass(500);
        assertTrue(StartHome.drawUntil(() -> flip.physics.position().x > 1));

        entry.onShow();
        entry.onHide();
        StartHome.pass(500);
        assertTrue(StartHome.drawUntil(() -> flip.physics.position().x < -1));
    }
}
