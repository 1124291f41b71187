/*
 * Builds a ScalePreviewPanel and attaches it, which starts its demo on the folder owned by the
 * preference manager's demo icons. It then steps simulated time and checks the folder's open state
 * and the rotation, position and visibility of the card, the last child of the folder root. The
 * timeline is checked at 0, 2000 and 4000 ms.
 */
package com.peldevia.launcher3d.folder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.preference.preview.ScalePreviewPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The scale preview's scripted demo turns the card, toggles the folder at 2 s and resets at 4 s. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class FolderAnimatorTest {

    @Test
    public void theDemoTurnsTheCardThenTogglesTheFolderAndResets() {
        StartHome.start(1);
        // as the dock settings' margin preview plays it when it is shown
        ScalePreviewPanel preview = new ScalePreviewPanel(ScreenLayout.scaleValue(250f));
        Folder3DView folder = ManagerRegistry.preferenceManager.demoIcons.getManager().getGroup();
        assertTrue(folder.isFolderOpen());
        preview.onAttach();
        Container3d root = folder.getRoot();
        // The card is read after onAttach, as the last child at that moment.
        SceneObject card = root.getChildAt(root.numChildren() - 1);
        StartHome.drawFrame();
        // After one frame the card is already turned to exactly 45 degrees.
        assertEquals(45f, card.rotation().z, 0f);

        StartHome.pass(1500);
        StartHome.pass(500);
        // After 1500 + 500 = 2000 ms the folder has closed, but the card has not yet been turned
        // back.
        assertFalse(folder.isFolderOpen());
        assertEquals(45f, card.rotation().z, 0f);

        StartHome.pass(2000);
        // A further 2000 ms makes 4000 ms in all. The card is back at rotation 0 and y 0 and is
        // shown.
        assertEquals(0f, card.rotation().z, 0f);
        assertEquals(0f, card.position().y, 0f);
        assertTrue(card.visible());
    }
}
