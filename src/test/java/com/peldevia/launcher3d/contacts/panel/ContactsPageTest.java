/*
 * Drives the launcher under Robolectric to check what the side panel's contacts page lists. Fake
 * cursors on the shadow content resolver take the place of the contacts and call log providers.
 * The test opens the panel through the bubble, turns the ring to reach the preferences and lowers
 * the recent-caller limit. It then closes and reopens the panel, idles the worker looper so the
 * reload runs, and checks that the new lists honour the limit and the now empty favourites. Frames
 * are drawn by hand because the main looper is paused.
 */
package com.peldevia.launcher3d.contacts.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.galranor.C3DEngine.ui.widget.PercentLabel;
import com.peldevia.launcher3d.Home;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.bubble.BubbleWindow;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ShellModel;
import com.peldevia.launcher3d.ui.sidepanel.RingSidePanel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

/**
 * The contacts page of the bubble's side panel lists the starred contacts and the
 * recent callers, within the limit its preferences set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactsPageTest {

    /** The rows a provider answers with; each query reads them from the start. */
    static class Rows extends BaseCursor {
        /**
         * One array of column values per row, read by column index.
         */
        final Object[][] rows;
        /**
         * Index of the current row; it is -1 before the first moveToNext, so the first call lands
         * on row 0.
         */
        int at = -1;

        Rows(Object[]... rows) {
            this.rows = rows;
        }

        @Override
        public boolean moveToNext() {
            // Pre-increment: with two rows, successive calls return true, true, false.
            return ++at < rows.length;
        }

        @Override
        public int getInt(int column) {
            // The cell must hold an Integer; a null cell fails on unboxing.
            return (Integer) rows[at][column];
        }

        @Override
        public String getString(int column) {
            // A null cell comes back as null, as for the unnamed caller below.
            return (String) rows[at][column];
        }

        @Override
        public void close() {
            // Rewinding on close lets the same cursor answer a second query, as the call log rows
            // do on the reload.
            at = -1;
        }
    }

    private static ArrayList<String> names(ContactList list) {
        ArrayList<String> names = new ArrayList<String>();
        // Names come out in child order; every child must be a ContactItem or the cast fails.
        for (SceneObject child : list.children()) {
            names.add(((ContactItem) child).getContact().displayName);
        }
        return names;
    }

    private static void openBubbleMenu(BubbleWindow window) {
        StartHome.tap(StartHome.screenPoint(window.getBubble().getPage()));
        // The menu counts as open once the panel's container has a parent in the scene.
        assertTrue(StartHome.drawUntil(() -> window.getController().getContainer().parent() != null));
    }

    @Test
    public void favouritesAndRecentCallersAreListedOncePerCallerWithinTheLimit() {
        StartHome.start(1);
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.setCursor(ContactsContract.Contacts.CONTENT_URI, new Rows(new Object[] {7, "k7", "Ann"}));
        // Bob calls twice, and one caller has no name.
        resolver.setCursor(CallLog.Calls.CONTENT_URI, new Rows(new Object[] {"5550100", "Bob"},
                new Object[] {"5550100", "Bob"}, new Object[] {"5550199", null}, new Object[] {"5550111", "Cid"},
                new Object[] {"5550122", "Dan"}));
        final BubbleWindow window = ManagerRegistry.bubbleWindow;
        // Waits for the bubble's animation to end before tapping it.
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getAnimationObjectState()));
        RingSidePanel panel = window.getController();
        ContactsPage page = panel.getContactsPage();
        // The page's container holds the favourites first and the recents second.
        ContactList favorites = (ContactList) page.getContainer().getChildAt(0);
        ContactList recents = (ContactList) page.getContainer().getChildAt(1);

        // the bubble menu brings in the side panel, whose contacts page reads the lists
        openBubbleMenu(window);
        assertEquals("[Ann]", names(favorites).toString());
        // Four callers from five rows: the repeat of 5550100 appears once, and 5550199 is shown by
        // its number because its name is null.
        assertEquals("[Bob, 5550199, Cid, Dan]", names(recents).toString());

        // Turned half round by a drag, the ring rests on its other item, whose tap opens the
        // preferences: at most three recent callers.
        Container3d ring = ReflectionHelpers.getField(panel, "ringGroup");
        Container3d items = (Container3d) ring.getChildAt(1);
        StartHome.drawFor(800);
        float[] from = StartHome.screenPoint(items.getChildAt(0));
        // The press starts 44 px above the first item's projected point; screen y grows downward.
        from[1] -= 44;
        float[] centre = StartHome.screenPoint(ring);
        StartHome.touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        // The drag ends 250 px below the ring's centre; moveFinger returns where the finger
        // stopped, which is where it is lifted.
        float[] to = StartHome.moveFinger(from, new float[] {centre[0], centre[1] + 250});
        StartHome.drawFor(800);
        StartHome.touch(MotionEvent.ACTION_UP, to[0], to[1]);
        StartHome.drawFor(800);
        // After the turn, item 1 is the one under this tap.
        StartHome.tap(StartHome.screenPoint(items.getChildAt(1)));
        final PreferencesPage preferences = ReflectionHelpers.getField(page, "preferences");
        assertTrue(preferences.isShown());
        ((PercentLabel) ReflectionHelpers.getField(preferences, "limitField")).setValue(3);
        Home home = Home.getInstance();
        // The first Back closes the preferences.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartHome.drawFor(800); // the preferences are saved as they close

        // read again when the bubble menu opens the panel next time; later loads run in the
        // background and are applied on the GL thread
        resolver.setCursor(ContactsContract.Contacts.CONTENT_URI, new Rows());
        // The second Back closes the panel, so the next bubble tap opens it anew and triggers the
        // reload.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartHome.drawUntil(() -> panel.getContainer().parent() == null));
        openBubbleMenu(window);
        // The reload is queued on the worker looper, which stays paused until idled here.
        shadowOf(ShellModel.workerHandler.getLooper()).idle();
        StartHome.drawFrame();
        // With a limit of 3, the first three distinct callers are kept, so Dan, the fourth, drops
        // out.
        assertEquals("[Bob, 5550199, Cid]", names(recents).toString());
        // The favourites query now returns no rows, and the list is hidden.
        assertFalse(favorites.visible());
    }
}
