package com.galranor.C3DEngine.pagecurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.EngineHost;
import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.Item3d;
import com.galranor.C3DEngine.render.TextLabel;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The page curl folds to a given progress and animates to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PageCurlTest {

    @Test
    public void curlFoldsToTheProgressAndAnimatesToIt() {
        // Labels and curls read the engine context when they are made.
        EngineState.init(RuntimeEnvironment.getApplication(), "test");
        final PageCurlMesh curl = new PageCurlMesh(200, R.drawable.ring);
        PageFlipWithLabel flip = new PageFlipWithLabel(200, R.drawable.ring_small, 100);
        EngineHost.start(curl, flip);

        // At 60 degrees the first panel's top edge folds at tan(30) of the 100 wide panel.
        curl.setProgress(60);
        StartHome.drawFrame();
        Item3d panel = curl.getItem(0);
        float foldX = (float) Math.tan(Math.PI / 6) * 100;
        assertEquals(foldX, curl.points().pxX(panel.indexC), 1e-3);
        assertEquals(100, curl.points().pxY(panel.indexC), 1e-3);
        assertEquals((foldX + 1) / 101, curl.uvs().getU(panel.indexC), 1e-5);

        final int[] done = {0};
        curl.animateTo(360, 200, () -> done[0]++);
        StartHome.drawUntil(() -> done[0] > 0);
        StartHome.drawFrame();
        assertEquals(1, done[0]);
        // Fully turned, the first panel is the whole quarter square again.
        assertEquals(100, curl.points().pxX(panel.indexD), 1e-3);
        assertEquals(100, curl.points().pxY(panel.indexD), 1e-3);
        assertNotEquals(0, curl.textures().get(0).textureElement.id);

        // The flip turns and grows its back plane with the curl, and its label sits beside the page.
        flip.setText("Tue");
        flip.setProgress(0.5f);
        GridMesh back = (GridMesh) flip.getChildAt(1);
        assertEquals(270, back.rotation().z, 0);
        assertEquals(0.5f, back.scale().x, 0);
        TextLabel label = (TextLabel) flip.getChildAt(2);
        assertTrue(label.visible());
        assertEquals(-100 - ScreenLayout.scaleValue(20), label.position().x, 1e-3);
        flip.setProgress(0);
        assertFalse(flip.getChildAt(0).visible());
        StartHome.drawFrame();
        assertNotEquals(0, back.textures().get(0).textureElement.id);
    }
}
