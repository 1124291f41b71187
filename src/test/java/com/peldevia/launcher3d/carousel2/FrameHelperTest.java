package com.peldevia.launcher3d.carousel2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The desktop frame follows its setting and takes the size of the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class FrameHelperTest {

    @Test
    public void frameFollowsItsSettingAndTheScreenSize() {
        StartHome.start(1);
        assertEquals(SettingsStore.isFrameEnabled(), FrameHelper.isActive());
        assertEquals(StartHome.WIDTH, FrameHelper.frameSprite.getWidth(), 0);
        assertEquals(StartHome.HEIGHT, FrameHelper.frameSprite.getHeight(), 0);

        // The surface turns to landscape: the frame takes the new screen size.
        EngineState.getScene().onSurfaceChanged(null, StartHome.HEIGHT, StartHome.WIDTH);
        StartHome.drawFrame();
        assertEquals(StartHome.HEIGHT, FrameHelper.frameSprite.getWidth(), 0);
        assertEquals(StartHome.WIDTH, FrameHelper.frameSprite.getHeight(), 0);
        assertEquals(ScreenLayout.boundTop, FrameHelper.frameSprite.getTop(), 0);

        // The effect menu's switch turns it off; the selector saves that with the effects.
        FrameHelper.setEnabled(!SettingsStore.isFrameEnabled());
        FrameHelper.saveEnabled();
        boolean on = SettingsStore.isFrameEnabled();
        assertEquals(on, FrameHelper.isActive());
        FrameHelper.setHidden(true);
        assertFalse(FrameHelper.isActive());
        FrameHelper.setHidden(false);
    }
}
