package com.peldevia.launcher3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.carousel2.ItemContainer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.multichoice.item.SelectableItem;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Home starts, frames are drawn, the pages hold the installed apps and the dock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTest {

    @Test
    public void homeStartsDrawsFramesAndHoldsTheInstalledApps() {
        Home home = StartHome.start(1).get();
        assertSame(home, Home.getInstance());
        assertTrue(home.isResumed());
        assertTrue(home.isReady());
        assertEquals(StartHome.WIDTH, ScreenLayout.screenWidth);
        assertEquals(StartHome.HEIGHT, ScreenLayout.screenHeight);

        // The workspace board is in the scene the renderer draws: every frame reaches it.
        final int[] drawn = {0};
        ManagerRegistry.workspace.getRootBoard().addChild(new Container3d() {
            @Override
            public void onDrawStart() {
                drawn[0]++;
            }
        });
        for (int i = 0; i < 10; i++) {
            StartHome.drawFrame();
        }
        assertEquals(10, drawn[0]);

        // Each installed launchable app has a shortcut with the package manager's label, each on its
        // own cell.
        ArrayList<ItemContainer> pages = StartHome.pages();
        assertTrue(pages.size() >= 1);
        ArrayList<String> titles = new ArrayList<String>();
        HashSet<String> cells = new HashSet<String>();
        for (ItemContainer page : pages) {
            for (SelectableItem item : StartHome.shortcuts(page)) {
                titles.add(item.getTitle());
                assertTrue(cells.add(page.getPageId() + ":" + item.getInfo().cellXH + "," + item.getInfo().cellYH));
            }
        }
        for (String[] app : StartHome.APPS) {
            assertTrue(app[1] + " in " + titles, titles.contains(app[1]));
        }

        // The dock row of the bubble menu holds the dock's items.
        assertNotNull(ManagerRegistry.bubbleWindow);
        assertEquals(ShellModel.hotseatItems.size(), StartHome.dock().size());
    }
}
