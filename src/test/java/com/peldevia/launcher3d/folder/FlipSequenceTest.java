/*
 * Robolectric test that builds a Folder3D by hand on an overlay added to the scene, contracts it,
 * and then opens it through its handler. The demo is followed by time: the folder is expanded
 * after 500 ms, and its items panel later shrinks below 60% of the expanded scale and then grows
 * back above 95%.
 */
package com.peldevia.launcher3d.folder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The scripted folder demo of the settings preview expands the folder, then halves the card and restores it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class FlipSequenceTest {

    @Test
    public void theDemoExpandsThenShrinksTheCardToHalfAndBack() {
        StartHome.start(1);
        // as the settings' scroll preview builds its folder
        final Folder3D folder = new Folder3D(true);
        Container3d overlay = new Container3d();
        ManagerRegistry.iconManager.addToScene(overlay);
        folder.initialize(overlay, new Offset3D());
        folder.contract();
        folder.setScaleAndPosition(560, -280, 0);
        assertFalse(folder.isExpanded());

        folder.getHandler().open();
        StartHome.pass(500);
        assertTrue(folder.isExpanded());
        // full is read once the folder has expanded, so both thresholds are relative to it: with
        // full 1.0 the panel must drop below 0.6 and then rise above 0.95.
        final float full = folder.getCurrentScale();
        // 2500 ms pass before polling starts.
        StartHome.pass(2500);
        assertTrue(StartHome.drawUntil(() -> folder.getItemsPanel().getScale() < full * 0.6f));
        assertTrue(StartHome.drawUntil(() -> folder.getItemsPanel().getScale() > full * 0.95f));
    }
}
