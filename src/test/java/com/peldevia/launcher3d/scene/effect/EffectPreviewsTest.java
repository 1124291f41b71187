package com.peldevia.launcher3d.scene.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.menu.carousel.TitleIcon;
import com.peldevia.launcher3d.menu.effect.MenuHost;
import com.peldevia.launcher3d.scene.effect.flip.BaseEffect;
import com.peldevia.launcher3d.scene.effect.flip.CardFlipEffect;
import com.peldevia.launcher3d.transition.BaseTransition;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The card flip lends the page to the dialog layer tilted and gives it back; the
 * drawer effect menu's icon-grid preview plays its transition over and over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class EffectPreviewsTest {

    @Test
    public void cardFlipShowsThePageTiltedOnTheDialogLayerAndPutsItBack() {
        StartHome.start(3);
        ItemContainer page = ManagerRegistry.workspace.getCurrentPage();
        Container3d home = page.parent();
        BaseEffect effect = ManagerRegistry.cameraManager.scrollManager.getEffect();
        assertTrue(effect instanceof CardFlipEffect);
        final boolean[] done = new boolean[2];
        ArrayList items = new ArrayList(StartHome.shortcuts(page));
        effect.start(page, StartHome.WIDTH, items, () -> done[0] = true);
        assertSame(ManagerRegistry.dialogManager.getLayer(), page.parent());
        assertEquals(-10f, page.rotation().x, 0f);
        assertTrue(StartHome.drawUntil(() -> done[0]));

        effect.stop(page);
        assertSame(home, page.parent());
        assertEquals(0f, page.rotation().x, 0f);
        effect.restore(page, items, () -> done[1] = true, true);
        assertTrue(StartHome.drawUntil(() -> done[1]));
    }

    /** The grid transition pushes the icons out from their grid places and brings them back. */
    @Test
    public void iconGridPreviewLoops() {
        StartHome.start(1);
        // The effect settings' drawer page, chosen by a tap on its title, shows each transition's preview.
        MenuHost host = ManagerRegistry.workspace.getDrawer();
        host.show();
        StartHome.drawFor(500);
        StartHome.tap(StartHome.screenPoint(StartHome.findAll(host, TitleIcon.class).get(1)));
        BaseTransition transition = (BaseTransition) ManagerRegistry.cameraManager.workspace.transitionSet.getItem(0);
        final Item3d icon = ((Group3d) ((IconEffectScene) transition.getOverlay()).content).getItem(0);
        final Number3d slot = (Number3d) IconEffectScene.gridPositions.get(0);
        // The first transition grows the icons out to 1.4, the hide brings them back, then again.
        assertTrue(StartHome.drawUntil(() -> icon.scale.x > 1.3));
        assertTrue(StartHome.drawUntil(() -> icon.scale.x < 1.01 && Math.abs(icon.position.x - slot.x) < 0.5f
                && Math.abs(icon.position.y - slot.y) < 0.5f));
        assertTrue(StartHome.drawUntil(() -> icon.scale.x > 1.3));
    }
}
