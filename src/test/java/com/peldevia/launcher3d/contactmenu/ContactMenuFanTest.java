/*
 * Checks that a long press on the call icon, then a release over the message or mail icon, starts
 * a SENDTO activity for the number or mail address the stub provider returns. A stub contacts
 * provider is registered first. The contact menu for contact 7 is then opened through the bubble
 * menu. dragTo drives one gesture: it long-presses call and waits for the target icon to be fully
 * opaque. It then scans the screen with the menu container's hit test to find that icon, and
 * reports the lift there through the call icon's listener.
 */
package com.peldevia.launcher3d.contactmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.MotionEvent;

import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.bubble.BubbleWindow;
import com.peldevia.launcher3d.contacts.panel.ContactItem;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.contacts.ContactPool;
import com.peldevia.launcher3d.manager.queue.model.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** A long press on call fans out message and mail; release on one of them sends an SMS or a mail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactMenuFanTest {

    /** Contact 7's phone number and mail address. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true tells the platform the provider loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers by path prefix only: phones queries get one row, emails queries another,
         * anything else an empty cursor; selection, arguments and sort are ignored. Each row has
         * three values, so the projection must have three columns or MatrixCursor.addRow throws
         * IllegalArgumentException.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.getPath().startsWith("/data/phones")) {
                c.addRow(new Object[] {"5550100", 2, null});
            } else if (uri.getPath().startsWith("/data/emails")) {
                c.addRow(new Object[] {"ann@example.com", 1, null});
            }
            return c;
        }

        /**
         * The remaining members return null or zero and change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Long press on call, then the finger lifted over the given icon once it has fanned out. */
    private static Intent dragTo(ContactMenu menu, SceneObject icon) {
        // Both the long press and the later show-press go to the call icon's listener; only the
        // second carries the lift point, in screen pixels.
        menu.callIcon.getMouseEventListener().onLongPress(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0));
        assertTrue(icon.visible());
        // The fan-out is done when the icon's alpha reaches 255, full opacity.
        assertTrue(StartHome.drawUntil(() -> icon.alpha() == 255));
        // Where the icon is drawn on screen, found through the menu's own hit test.
        float x = -1, y = -1;
        // Scans in 20-pixel steps, each column top to bottom, columns left to right, stopping at
        // the first hit. Pixels become scene coordinates centred on the screen with y up; on a
        // 1080 by 1920 screen, pixel (540, 0) becomes (0, 960).
        for (int sx = 0; sx < StartHome.WIDTH && x < 0; sx += 20) {
            for (int sy = 0; sy < StartHome.HEIGHT; sy += 20) {
                if (menu.container.getHittingTarget(sx - StartHome.WIDTH / 2f, StartHome.HEIGHT / 2f - sy, true) == icon) {
                    x = sx;
                    y = sy;
                    break;
                }
            }
        }
        // x stays -1 unless the scan found the icon on screen.
        assertTrue(x >= 0);
        // The lift reaches the menu as a show-press with an up action at the found pixel.
        menu.callIcon.getMouseEventListener().onShowPress(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // 600 ms pass so the release is handled before the started activity is read.
        StartHome.pass(600);
        // getNextStartedActivity takes the intent off the queue, so each gesture reads only its
        // own.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void longPressOnCallFansOutMessageAndMailAndReleaseSends() {
        // Registered under the contacts authority before Home starts, so contacts queries reach
        // the stub.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        StartHome.start(3);
        // The menu opens in the bubble's ring, open as when a contact is tapped there.
        final BubbleWindow window = ManagerRegistry.bubbleWindow;
        // The bubble must stop animating before its page is tapped; then the menu layer must be
        // attached.
        assertTrue(StartHome.drawUntil(() -> !window.getBubble().getAnimationObjectState()));
        StartHome.tap(StartHome.screenPoint(window.getBubble().getPage()));
        assertTrue(StartHome.drawUntil(() -> window.getScene().getMenuLayer().parent() != null));
        // Contact 7 carries the same number the provider returns; it is put in a pooled item and
        // clicked at the centre to open the menu.
        ContactInfo ann = ContactPool.obtainContact();
        ann.set(7, "ann", "Ann", "5550100");
        ContactItem item = ContactPool.obtainItem();
        item.setContact(ann);
        item.getMouseEventListener().onClick(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 540, 960, 0));
        StartHome.drawFrame();
        ContactMenu menu = StartHome.find(ManagerRegistry.textureManager.getScene().getMenuLayer(), ContactMenu.class);

        Intent sms = dragTo(menu, menu.messageIcon);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent's data is the provider's number under the smsto scheme.
        assertEquals("smsto:5550100", sms.getDataString());

        Intent mail = dragTo(menu, menu.mailIcon);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail intent is checked by scheme and scheme-specific part separately.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("ann@example.com", mail.getData().getSchemeSpecificPart());
    }
}
