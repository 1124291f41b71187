/*
 * Drives the contact menu on a started home screen. The bubble's round page is tapped to open its
 * menu, a pooled contact item is clicked to bring up the contact menu, and the menu's call button
 * is long-pressed and dragged. The test then checks that the curl layer inside the dragged page
 * swings out and returns to rest while the page itself travels sideways. StartHome draws frames
 * until each condition holds, and the test fails if one never does.
 */
package com.peldevia.launcher3d.page.curl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.bubble.BubbleWindow;
import com.peldevia.launcher3d.contactmenu.ContactMenu;
import com.peldevia.launcher3d.contacts.panel.ContactItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.contacts.ContactPool;
import com.peldevia.launcher3d.manager.queue.model.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/** The contact menu's round page curls over while it slides to the side it is dragged to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class CurlPageViewTest {

    /**
     * Builds an ACTION_MOVE event at time 0 at the given point, used as the argument of every
     * listener call in this test.
     */
    private static MotionEvent at(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
    }

    @Test
    public void theCurlPlaysWhileThePageMovesToTheAnchor() {
        StartHome.start(3);
        // The contact menu opens in the bubble's ring, open as when a contact is tapped there.
        final BubbleWindow window = ManagerRegistry.bubbleWindow;
        // The bubble must finish its own animation first, so the screen point taken from its page
        // on the next line is where it stays.
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getAnimationObjectState()));
        StartHome.tap(StartHome.screenPoint(window.getBubble().getPage()));
        assertTrue(StartHome.drawUntil(() -> window.getScene().getMenuLayer().parent() != null));
        // A contact taken from the pool is filled in with the same number string in each field
        // before it is put on an item, so the click has a contact behind it.
        ContactInfo caller = ContactPool.obtainContact();
        caller.set(0, "5550100", "5550100", "5550100");
        ContactItem item = ContactPool.obtainItem();
        item.setContact(caller);
        item.getMouseEventListener().onClick(at(540, 960));
        StartHome.drawFrame();
        ContactMenu menu = StartHome.find(ManagerRegistry.textureManager.getScene().getMenuLayer(), ContactMenu.class);
        // The dragged page is read by reflection from the menu's field dragItem.
        final CurlPageView page = ReflectionHelpers.getField(menu, "dragItem");
        // A copy is kept so the final comparison uses the position before the drag, not the page's
        // live position.
        final Number3d start = page.position().clone();
        // rotation group > position group, at 2 strokes past its rest place when fully curled
        final SceneObject curl = ((Container3d) page.getChildAt(0)).getChildAt(0);
        // The curl's x before the gesture is the rest value that the later waits and the final
        // check measure against.
        final float rest = curl.position().x;

        // Long-press on call, then a drag out to the upper left.
        MouseListener call = ((Container3d) menu.getChildAt(1)).getChildAt(3).getMouseEventListener();
        call.onLongPress(at(540, 960));
        // The second event is the drag's end point, (100, 300), up and left of the press at (540,
        // 960).
        call.onDoubleTap(at(540, 960), at(100, 300));
        // First the curl must move more than 10 units past rest, showing it curled. Then, once the
        // page's animation has stopped, the curl is back within 0.5 of rest and the page is more
        // than 100 units from its start in x.
        assertTrue(StartHome.drawUntil(() -> curl.position().x > rest + 10));
        assertTrue(StartHome.drawUntil(() -> !page.getAnimationObjectState()));
        assertEquals(rest, curl.position().x, 0.5f);
        assertTrue(Math.abs(page.position().x - start.x) > 100);
    }
}
