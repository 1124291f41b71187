/*
 * Robolectric test that selects the grow click effect with single mode off and taps the current
 * page's first shortcut. The shortcut's icon frame must scale above 1.1, and the started
 * activity's component must match the shortcut's intent. The icon's x scale must then return to
 * exactly 1.
 */
package com.peldevia.launcher3d.effect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galranor.C3DEngine.api.element.info.shortcut.LauncherShortcut3DInfo;
import com.galranor.C3DEngine.render.Item3d;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.anim.scale.GrowEffect;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.shortcut.view.element.LineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Icon click effects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ClickEffectTest {

    /** A tap on a desktop shortcut plays the chosen click effect, launches the app, and the icon comes back to rest. */
    @Test
    public void tapPlaysTheEffectAndLaunches() {
        Home home = StartHome.start(3).get();
        AnimationSelector effects = ManagerRegistry.cameraManager.animationManager;
        // Animation index 1 is expected to be GrowEffect.
        FolderAnimation grow = effects.getAnimation(1);
        assertTrue(grow instanceof GrowEffect);
        effects.setSingleMode(false);
        effects.select(grow);
        LineItem item = (LineItem) StartHome.shortcuts(ManagerRegistry.workspace.getCurrentPage()).get(0);
        // The item is drawn by its frames; Grow scales the icon frame.
        assertTrue(item.target.visible());
        // Item 0 of the item's target is the icon whose scale is watched.
        final Item3d icon = item.target.getItem(0);

        StartHome.tap(StartHome.screenPoint(item));
        assertTrue(StartHome.drawUntil(() -> icon.scale().x > 1.1f));
        // getNextStartedActivity pops the recorded launch, or gives null if nothing was started.
        Intent launched = shadowOf(home).getNextStartedActivity();
        assertNotNull(launched);
        assertEquals(((LauncherShortcut3DInfo) item.getInfo()).intent.getComponent(), launched.getComponent());

        // Exact equality, so the effect must end at scale 1 itself rather than close to it.
        assertTrue(StartHome.drawUntil(() -> icon.scale().x == 1f));
    }
}
