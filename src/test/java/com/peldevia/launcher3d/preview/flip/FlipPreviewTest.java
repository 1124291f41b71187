/*
 * Checks that six widget previews each finish loading in the background, keep running through a
 * stretch of frames, and drop their loaded flag once their textures are released. Every preview is
 * wrapped in a DelayedIcon entry whose callback is that preview. Each entry's view goes into the
 * scene and is hidden before any waiting starts. Entries are added in the same order as the
 * previews array, so entries.get(i) always pairs with previews[i] in the release loop.
 */
package com.peldevia.launcher3d.preview.flip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.core.VTextureManager;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.preview.base.DelayedIcon;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Each widget preview of the catalogue loads its textures in the background, plays, and lets them go. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class FlipPreviewTest {

    @Test
    public void everyPreviewLoadsInTheBackgroundPlaysAndReleases() {
        StartHome.start(1);
        VTextureManager textures = EngineState.getTextureManager();
        Context context = EngineState.getContext();
        BaseWidget[] previews = {new WeatherWidget(textures, context), new GalleryPreview(textures, context),
                new MemoFlipPreview(textures, context), new MessageFlipPreview(textures, context),
                new ThumbtackPreview(textures, context), new AlarmPreview(textures, context)};
        ArrayList<DelayedIcon> entries = new ArrayList<DelayedIcon>();
        for (final BaseWidget preview : previews) {
            // The anonymous entry returns this preview as its callback, which is the link the
            // release check at the end depends on.
            DelayedIcon entry = new DelayedIcon(1, 0, 0) {
                @Override
                public FolderCallback createCallback() {
                    return preview;
                }
            };
            ManagerRegistry.iconManager.addToScene(entry.createView(true));
            entry.onHide();
            entries.add(entry);
        }
        for (final BaseWidget preview : previews) {
            // Loaded alone does not pass: the preview's task list must also be empty. The message
            // names the preview class if the wait gives up.
            assertTrue(preview.getClass().getSimpleName(),
                    StartHome.drawUntil(() -> preview.loaded && preview.tasks.isEmpty()));
        }
        // half a second after the menu hid them they play for a while
        StartHome.pass(500);
        // Thirty 16 ms steps add about 480 ms of frames after the first 500 ms.
        for (int i = 0; i < 30; i++) {
            StartHome.pass(16);
        }
        for (int i = 0; i < previews.length; i++) {
            entries.get(i).releaseTextures();
            assertFalse(previews[i].getClass().getSimpleName(), previews[i].loaded);
        }
    }
}
