package com.peldevia.launcher3d.manager.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.ui.widget.ActionItem;
import com.galranor.C3DEngine.ui.widget.PercentLabel;
import com.galranor.C3DEngine.view.TouchController;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.carousel2.ScrollAnimator;
import com.peldevia.launcher3d.manager.ManagerRegistry;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The rate panel opened from About, the dimming of edit mode and its level set in
 * the settings, and the snapshot layer the side menu is shown on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class OverlaysTest {

    static final MotionEvent TAP = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);

    static void actionItems(Container3d node, ArrayList<ActionItem> found) {
        for (SceneObject child : node.children()) {
            if (child instanceof ActionItem) {
                found.add((ActionItem) child);
            } else if (child instanceof Container3d) {
                actionItems((Container3d) child, found);
            }
        }
    }

    static MouseListener touchOf(Object owner, String field) {
        return ((SceneObject) ReflectionHelpers.getField(owner, field)).getMouseEventListener();
    }

    /** The settings menu's entry at the index is tapped. */
    static void openSettings(int entry) {
        Home.getInstance().showMenu();
        ArrayList<ActionItem> entries = new ArrayList<ActionItem>();
        actionItems(ManagerRegistry.preferenceManager.getPreferences(), entries);
        entries.get(entry).getMouseEventListener().onClick(TAP);
        StartHome.drawFrame();
    }

    static boolean touchEnabled() {
        return (Boolean) ReflectionHelpers.getField(TouchController.getInstance().getListener(), "enabled");
    }

    @Test
    public void rateFromAboutShowsThePanelAndRateOpensTheMarket() {
        Home home = StartHome.start(3).get();
        openSettings(8);
        ArrayList<ActionItem> rows = new ArrayList<ActionItem>();
        actionItems(ManagerRegistry.preferenceManager.getToolbarPreview(), rows);
        // About's rows: version details, version, introduction video, rate, ...
        rows.get(3).getMouseEventListener().onClick(TAP);
        StartHome.drawFrame();
        Object view = ReflectionHelpers.getField(ManagerRegistry.ratePanel, "view");
        assertNotNull(((SceneObject) view).parent());

        touchOf(view, "rateButton").onClick(TAP);
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), market.getDataString());
        assertTrue(StartHome.drawUntil(() -> ((SceneObject) view).parent() == null));
    }

    @Test
    public void editModeDimsTheSceneAndTheLevelSetInTheSettingsIsKept() {
        ActivityController<Home> controller = StartHome.start(3);
        // A drag up from the page indicator enters edit mode: the scene is dimmed.
        ScrollAnimator scroller = ManagerRegistry.workspace.getPageScroller();
        scroller.beginVerticalDrag();
        scroller.dragVertical(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 1800, 0),
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 540, 1200, 0));
        scroller.endVerticalDrag(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 540, 1200, 0));
        assertTrue(StartHome.drawUntil(() -> (int) Fader.fadeElement.alpha() == Fader.restAlpha));

        int level = Fader.level == 20 ? 30 : 20;
        openSettings(2);
        ((PercentLabel) ReflectionHelpers.getField(ManagerRegistry.preferenceManager.getShortcutPreview(),
                "backgroundItem")).setValue(level);
        ManagerRegistry.preferenceManager.getShortcutPreview().hide();
        assertTrue(StartHome.drawUntil(() -> Fader.level == level));

        controller.pause().stop().destroy();
        Fader.level = 50;
        StartHome.start(3);
        assertEquals(level, Fader.level);
    }

    @Test
    public void theSideMenuIsShownOnTheSnapshotLayerAndATapOutsideClosesIt() {
        StartHome.start(3);
        PreviewView layer = ManagerRegistry.dialogManager;
        Object buttons = ReflectionHelpers.getField(ManagerRegistry.sideMenu, "menuButtons");
        touchOf(buttons, "arrowButton").onClick(TAP);
        assertTrue(layer.isActive());
        assertFalse(touchEnabled());

        layer.getTouchLayer().getMouseEventListener().onClick(TAP);
        assertFalse(layer.isActive());
        assertTrue(StartHome.drawUntil(() -> touchEnabled()));
        assertFalse((Boolean) ReflectionHelpers.getField(ManagerRegistry.sideMenu, "opened"));
        assertNull(ReflectionHelpers.getField(layer, "listener"));
    }
}
