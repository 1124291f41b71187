package com.peldevia.launcher3d.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.ui.widget.ActionItem;
import com.galranor.C3DEngine.ui.widget.RadioGroup;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The edge-docked folder toggles its auto layout on a tap and snaps to the nearest edge after a
 * drag. Chosen on the dock page while the launcher runs, it comes onto the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class Folder3DTest {

    /** The screen point of the middle of the node's touch box. */
    private static float[] middle(SceneObject node) {
        Number3d at = node.localToGlobal(new Number3d((node.minX() + node.maxX()) / 2, (node.minY() + node.maxY()) / 2, 0));
        return new float[] {StartHome.WIDTH / 2f + at.x, StartHome.HEIGHT / 2f - at.y};
    }

    @Test
    public void chosenOnTheDockPageItComesOnScreenATapTogglesAutoLayoutAndADragSnapsToTheNearestEdge() {
        StartHome.start(1);
        // the dock page opened from the preferences, the sliding dock chosen and the page closed
        Home.getInstance().showMenu();
        StartHome.drawFor(600);
        StartHome.tap(middle(StartHome.findAll(ManagerRegistry.preferenceManager.getPreferences(), ActionItem.class).get(1)));
        StartHome.drawFor(600);
        RadioGroup dockGroup = StartHome.find(ManagerRegistry.preferenceManager.getClockPreview(), RadioGroup.class);
        StartHome.tap(middle(((Container3d) dockGroup.getChildAt(dockGroup.numChildren() - 1)).getChildAt(1)));
        KeyDispatcher.dispatchKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        final Folder3D dragger = ManagerRegistry.rendererManager.dragger;
        assertTrue(StartHome.drawUntil(() -> dragger.isExpanded()));
        StartHome.drawFor(700);
        SceneObject card = null;
        for (SceneObject child : dragger.getPageRoot().children()) {
            if (child.getMouseEventListener() instanceof PageTouchHandler) {
                card = child;
            }
        }
        float[] at = middle(card);
        assertTrue(at[0] > 0 && at[0] < StartHome.WIDTH && at[1] > 0 && at[1] < StartHome.HEIGHT);
        assertFalse(dragger.isAutoLayout());

        // the card's press makes the tap and the long press wait a second
        StartHome.tap(at);
        StartHome.pass(700);
        assertTrue(dragger.isAutoLayout());
        assertTrue(SettingsStore.isAutoLayout());

        // held, moved towards the right edge and let go
        StartHome.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        StartHome.pass(1300);
        at = StartHome.moveFinger(at, new float[] {1070, 1000});
        StartHome.touch(MotionEvent.ACTION_UP, at[0], at[1]);
        final float right = ScreenLayout.boundRight - Folder3D.edgeMargin;
        assertEquals(right, SettingsStore.getPortraitPosition().x, 1);
        assertTrue(StartHome.drawUntil(() -> Math.abs(dragger.getPageRoot().position().x - right) < 1));
    }
}
