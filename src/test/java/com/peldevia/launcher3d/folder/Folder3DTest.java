package com.peldevia.launcher3d.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Issue 8, job 2: the edge-docked folder toggles its auto layout on a tap and snaps to the nearest edge after a drag. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class Folder3DTest {

    private static MotionEvent at(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
    }

    @Test
    public void aTapTogglesAutoLayoutAndADragSnapsToTheNearestEdgeAndIsKept() {
        StartHome.start(1);
        ManagerRegistry.rendererManager.setMode(1);
        final Folder3D dragger = ManagerRegistry.rendererManager.dragger;
        MouseListener touch = null;
        for (SceneObject child : dragger.getPageRoot().children()) {
            if (child.getMouseEventListener() instanceof PageTouchHandler) {
                touch = child.getMouseEventListener();
            }
        }
        assertTrue(StartHome.drawUntil(() -> dragger.isExpanded()));
        assertFalse(dragger.isAutoLayout());

        touch.onClick(at(540, 1800));
        assertTrue(dragger.isAutoLayout());
        assertTrue(SettingsStore.isAutoLayout());

        // long press released, then moved towards the right edge and put down
        touch.onRelease(at(540, 1800));
        touch.onDoubleTap(at(540, 1800), at(1070, 1000));
        touch.onDown(at(1070, 1000));
        final float right = ScreenLayout.boundRight - Folder3D.edgeMargin;
        assertEquals(right, SettingsStore.getPortraitPosition().x, 1);
        assertTrue(StartHome.drawUntil(() -> Math.abs(dragger.getPageRoot().position().x - right) < 1));
    }
}
