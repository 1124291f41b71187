/*
 * Drives the contact menu and the orbit menu through their listeners, once a contact item is
 * clicked in the bubble menu. tapCaller sets up each test: it starts Home, taps the bubble's page
 * and waits for the menu layer. It then clicks a pooled item holding contact 0, whose three text
 * fields are all the same number. The first test checks that a tap on call starts exactly one dial
 * intent and that Back removes the menu. The second waits for the plus button to reach the left
 * bound, expands it, and checks that an icon view in the icon panel starts an edit of contact 0.
 */
package com.peldevia.launcher3d.contactmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.bubble.BubbleWindow;
import com.peldevia.launcher3d.contacts.panel.ContactItem;
import com.peldevia.launcher3d.folder.orbit.IconPanel;
import com.peldevia.launcher3d.folder.orbit.IconView;
import com.peldevia.launcher3d.folder.orbit.MainMenu;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.contacts.ContactPool;
import com.peldevia.launcher3d.manager.queue.model.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** A tapped contact opens the menu, call dials and Back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactMenuTest {

    /**
     * An up event at the given point, handed straight to a listener with no down before it.
     */
    private static MotionEvent at(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
    }

    /** Home started, the bubble menu opened by a tap, and a recent caller's item tapped on its contacts page. */
    private static void tapCaller() {
        StartHome.start(1);
        final BubbleWindow window = ManagerRegistry.bubbleWindow;
        // The tap's screen point is taken only once the bubble has stopped animating.
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getAnimationObjectState()));
        StartHome.tap(StartHome.screenPoint(window.getBubble().getPage()));
        assertTrue(StartHome.drawUntil(() -> window.getScene().getMenuLayer().parent() != null));
        ContactInfo caller = ContactPool.obtainContact();
        // Id 0, with the number in all three text fields; the edit URI in the second test ends in
        // this id.
        caller.set(0, "5550100", "5550100", "5550100");
        ContactItem item = ContactPool.obtainItem();
        item.setContact(caller);
        item.getMouseEventListener().onClick(at(540, 960));
        // One frame is drawn so the menu exists before the tests look it up.
        StartHome.drawFrame();
    }

    @Test
    public void aTappedContactOpensTheMenuCallDialsAndBackCloses() {
        tapCaller();
        ContactMenu menu = StartHome.find(ManagerRegistry.textureManager.getScene().getMenuLayer(), ContactMenu.class);
        // The icons are the menu's second child, and call is the fourth of them; a change in child
        // order breaks these lookups.
        Container3d icons = (Container3d) menu.getChildAt(1);
        SceneObject callIcon = icons.getChildAt(3);

        // A plain tap dials once
        StartHome.tap(StartHome.screenPoint(callIcon));
        // 300 ms pass so the tap can start its activity before the intent is read.
        StartHome.pass(300);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        // getNextStartedActivity removes what it returns, so this null proves the tap started only
        // one activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Back takes the menu down
        KeyDispatcher.dispatchKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back goes through KeyDispatcher rather than Home; the menu must be gone at once, with no
        // frame drawn.
        assertNull(StartHome.find(ManagerRegistry.textureManager.getScene().getMenuLayer(), ContactMenu.class));
    }

    /** The orbit menu slides in, the plus button expands it and its leaf row runs its action. */
    @Test
    public void theOrbitMenuSlidesInExpandsAndItsEditRowOpensTheContact() {
        tapCaller();
        Container3d scene = Home.getInstance().getHomeLayout().getRoot();
        final MainMenu plus = StartHome.find(scene, MainMenu.class);
        // The float comparison is exact: the slide must end on ScreenLayout.boundLeft itself, or
        // drawUntil gives up.
        assertTrue(StartHome.drawUntil(() -> plus.position().x == ScreenLayout.boundLeft));

        // The plus button and then the IconView that find returns are clicked through their
        // listeners, with no frame between.
        plus.getMouseEventListener().onClick(at(0, 0));
        IconView edit = StartHome.find(StartHome.find(scene, IconPanel.class), IconView.class);
        edit.getMouseEventListener().onClick(at(0, 0));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        // The edit targets contact 0's URI under the contacts authority.
        assertEquals("content://com.android.contacts/contacts/0", intent.getDataString());
    }
}
